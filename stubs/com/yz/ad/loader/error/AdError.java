// Stand-in for the ad SDK (com.yz.ad): an ad error.
package com.yz.ad.loader.error;

public class AdError {
}
