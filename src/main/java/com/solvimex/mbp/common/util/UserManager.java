/*
 * Finds this device's address for the clientIp parameter by walking the network interfaces and
 * returning the first IPv4 address that is not loopback.
 */
package com.solvimex.mbp.common.util;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

/**
 * 支付请求中的客户端标识：本机的IPv4地址（请求参数 clientIp）
 */
public class UserManager {

    public static String getUserId() {
        try {
            // The system decides the interface order, so when several interfaces are up, which
            // address comes back is not fixed.
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(nif.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (SocketException | NullPointerException e) {
            Logger.e("UserManager", e.toString());
        }
        // With no usable address, or when listing fails, the loopback address is returned, so the
        // result is never empty.
        return "127.0.0.1";
    }
}
