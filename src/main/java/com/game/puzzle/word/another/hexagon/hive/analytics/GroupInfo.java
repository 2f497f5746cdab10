/*
 * Holds one A/B test group name and realtime flag, stored per test id in
 * AnalyticsHelper.GROUP_MAP.
 */
package com.game.puzzle.word.another.hexagon.hive.analytics;

public class GroupInfo {
    public String group;
    public int realtime;
}
