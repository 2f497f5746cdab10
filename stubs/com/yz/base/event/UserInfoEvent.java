// Stand-in for the maker's SDK (com.yz.base.event): posted when the user info has been loaded.
package com.yz.base.event;

public class UserInfoEvent {
}
