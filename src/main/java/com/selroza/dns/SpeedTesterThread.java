/*
 * Speed-tests one address of a host and adds the result to a list the caller shares among all
 * testers, then counts down a latch the caller waits on. The count-down runs whatever the test
 * gives, so the waiter is released once every tester has finished.
 */
package com.selroza.dns;

import java.util.List;
import java.util.concurrent.CountDownLatch;

/**
 * Speed-tests one address, adds its IPPack to the shared list and counts the latch down, whatever
 * the test gives.
 */
class SpeedTesterThread implements Runnable {
    private final CountDownLatch latch;
    private final String protocal;
    private final String port;
    private final String host;
    private final String ipAddress;
    /**
     * Several testers add to this list from different pool threads, so it must accept concurrent
     * adds.
     */
    private final List<IPPack> ipRtts;

    SpeedTesterThread(CountDownLatch latch, String protocal, String port, String host, String ipAddress, List<IPPack> ipRtts) {
        this.latch = latch;
        this.protocal = protocal;
        this.port = port;
        this.host = host;
        this.ipAddress = ipAddress;
        this.ipRtts = ipRtts;
    }

    @Override
    public void run() {
        try {
            // If the test throws, no pair is added, so the list can end up shorter than the number
            // of addresses tested.
            ipRtts.add(new IPPack(ipAddress, new SpeedTester().httpSpeedTest(ipAddress, port, host)));
        } finally {
            // Counting down in finally keeps the waiting thread from blocking forever when a test
            // fails.
            latch.countDown();
        }
    }
}
