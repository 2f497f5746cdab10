// Stand-in for the maker's SDK (com.yz.remote.event): posted when the game should update again.
package com.yz.remote.event;

public class ReUpdateEvent {
}
