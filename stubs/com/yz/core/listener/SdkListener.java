// Stand-in for the maker's SDK (com.yz.core.listener): SDK callbacks, none of them required.
package com.yz.core.listener;

public interface SdkListener {
}
