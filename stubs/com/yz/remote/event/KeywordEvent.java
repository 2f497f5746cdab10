// Stand-in for the maker's SDK (com.yz.remote.event): posted with the user's first-launch keyword.
package com.yz.remote.event;

public class KeywordEvent {
    public String keyword;

    public KeywordEvent(String keyword) {
        this.keyword = keyword;
    }
}
