// Stand-in for the maker's SDK (com.yz.remote.event): posted when a push task is due.
package com.yz.remote.event;

import com.yz.remote.model.PushTask;

public class PushTaskEvent {
    public PushTask task;

    public PushTaskEvent(PushTask task) {
        this.task = task;
    }
}
