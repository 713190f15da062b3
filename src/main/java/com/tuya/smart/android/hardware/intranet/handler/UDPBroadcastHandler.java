/*
 * Handles UDP broadcast datagrams. It decodes each packet into a TuyaFrame, parses the frame's
 * payload as JSON into an HgwBean, stamps the bean with the time it was seen, and passes it to an
 * IBroadcastMonitor. Undecodable packets and JSON errors are logged and dropped. The superclass
 * releases the received packet, and this handler releases its own copy.
 */
package com.tuya.smart.android.hardware.intranet.handler;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.hardware.intranet.bean.HgwBean;
import com.tuya.smart.android.hardware.intranet.frame.TuyaFrame;
import com.tuya.smart.android.hardware.service.IBroadcastMonitor;
import com.tuya.smart.android.hardware.utils.HardwareUtil;

import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.SimpleChannelInboundHandler;
import io.netty.channel.socket.DatagramPacket;
import io.netty.util.ReferenceCountUtil;

/**
 * UDP 监听处理，供 handler 使用
 */
public class UDPBroadcastHandler extends SimpleChannelInboundHandler<DatagramPacket> {

    public UDPBroadcastHandler(IBroadcastMonitor broadcastMonitor) {
        // Passing true makes the superclass release each received packet after messageReceived
        // returns.
        super(true);//自动释放
        this.mBroadcastMonitor = broadcastMonitor;

    }

    public static final String TAG = "UDPBroadcastHandlerggg";
    private IBroadcastMonitor mBroadcastMonitor;


    @Override
    protected void messageReceived(ChannelHandlerContext ctx, DatagramPacket msg) throws Exception {

        // Decoding works on a separate copy whose reader position and lifetime are independent of
        // the packet the superclass frees.
        DatagramPacket copy = msg.copy();
        TuyaFrame frame = HardwareUtil.decodeUDP(copy.content());

        if (frame != null) {
            try {
                HgwBean bean = JSON.parseObject(new String(frame.getData()), HgwBean.class);
                // Wall-clock milliseconds at receipt, used as the gateway's last-seen time.
                bean.setLastSeenTime(System.currentTimeMillis());
                // Locking this handler lets only one dataReceived call from this handler run at a
                // time.
                synchronized (this) {
                    mBroadcastMonitor.dataReceived(bean);
                }
            } catch (Exception err) {
                L.e(TAG, "UDP decode error: " + err.getMessage());
            }

        } else {
            L.e(TAG, "UDP decode error");
        }

        // Auto-release frees msg only, so the copy is released here.
        ReferenceCountUtil.release(copy);
    }

    @Override
    public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) throws Exception {
        // Errors are only logged. The channel is not closed and the error is not propagated, so
        // listening continues.
        L.e(TAG, "udp exceptionCaught" + cause.getMessage());
    }
}
