/*
 * Run as a thread, this schedules one repeating task on its own timer and returns at once, leaving
 * the timer's thread to fire it.
 */
package com.rallavex.cmad.callcontrol.util;

import com.rallavex.cmad.callcontrol.CallManager;

import java.util.Timer;
import java.util.TimerTask;

public class CallStatisticsMonitor extends Thread
{
    private CallManager callManager = CallManager.getInstance();
    /**
     * The no-argument constructor makes a non-daemon timer thread, which keeps the JVM alive after
     * run() returns.
     */
    private Timer timer = new Timer();

    @Override
    public void run() {
        
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
            }
        };
        
        timer.schedule(task, 10*1000, 10*1000);//first run after 10 seconds, then repeat every 10 seconds
    }

}
