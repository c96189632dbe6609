/*
 * Checks a short command code against two fixed lists: codes the client may send and codes it
 * accepts from the server.
 */
package com.jd.push.common.constant;

/**
 * 长连接命令字: 客户端发出的请求和服务器下发的应答/消息
 */
public class Command {

    /**
     * 注册1001、绑定ClientID 1003、解绑ClientID 1005、打开消息1007、解绑DT 1009、登录2001、心跳2003、回执2006
     */
    private static final short[] SEND_COMMANDS = {1001, 1003, 1005, 1007, 1009, 2001, 2003, 2006};

    /**
     * 以上请求的应答(请求命令字+1)和穿透消息2005
     */
    private static final short[] RECEIVE_COMMANDS = {1002, 1004, 1006, 1008, 1010, 2002, 2004, 2005};

    /**
     * Used to reject an outgoing frame whose code is not in the send list.
     */
    public static boolean isValidSendCommand(short command) {
        return contains(SEND_COMMANDS, command);
    }

    /**
     * A reply code is its request code plus 1, e.g. 2003 and 2004.
     */
    public static boolean isValidRecCommand(short command) {
        return contains(RECEIVE_COMMANDS, command);
    }

    /**
     * Linear scan; any code not listed, such as 0, gives false.
     */
    private static boolean contains(short[] commands, short command) {
        for (short c : commands) {
            if (c == command) {
                return true;
            }
        }
        return false;
    }
}
