/*
 * States a connection can be in.
 */
package cn.com.solvovex.mhsc.socket.client;

public enum ConnectionStatus {
NotConnected, Connecting, Connected, Disconnected;
}
