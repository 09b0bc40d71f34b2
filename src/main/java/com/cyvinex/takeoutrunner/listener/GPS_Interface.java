/*
 * Callback for reporting whether GPS is switched on.
 */
package com.cyvinex.takeoutrunner.listener;

public interface GPS_Interface {
    //GPS打开回调
    void gpsSwitchState(boolean state);
}
