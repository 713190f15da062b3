/*
 * Last inbound handler on the TCP link. It passes connection activation to an ITCPConnect and
 * converts each decoded frame into an HResponse for it. When the frame's code is 0 and it has a
 * payload, the payload is parsed as JSON to pick out the device id. Any exception that reaches
 * this handler is logged and closes the channel.
 */
package com.tuya.smart.android.hardware.intranet.handler;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.hardware.intranet.api.response.HResponse;
import com.tuya.smart.android.hardware.intranet.frame.TuyaFrame;
import com.tuya.smart.android.hardware.service.ITCPConnect;

import io.netty.channel.ChannelHandlerAdapter;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelPromise;

/**
 * 分发各种业务消息
 */
public class TuyaRouterHandler extends ChannelHandlerAdapter {


    /**
     * Receives both the active context and every decoded response.
     */
    private ITCPConnect mTCPConnect;

    public TuyaRouterHandler(ITCPConnect tcpConnect) {
        mTCPConnect = tcpConnect;
    }

    @Override
    public void channelActive(final ChannelHandlerContext ctx) throws Exception {
        // The context goes to the connection object, which can use it to write later. The event is
        // not propagated further.
        mTCPConnect.active(ctx);
    }

    @Override
    public void close(ChannelHandlerContext ctx, ChannelPromise promise) throws Exception {
        // Simply passes the close on to the outbound handlers in front of this one.
        ctx.close(promise);
    }

    @Override
    public void channelRead(ChannelHandlerContext ctx, Object msg) throws Exception {
        TuyaFrame frame = (TuyaFrame) msg;
        final HResponse response = new HResponse();
        response.setCode(frame.getCode());
        // Decodes the payload bytes with the platform default charset.
        response.setData(new String(frame.getData()));
        // A device id is extracted only from successful, non-empty replies. For example, code 0
        // with payload {"devId":"x"} sets devId to x, while a non-zero code leaves devId unset.
        if (response.code == 0 && !TextUtils.isEmpty(response.getData())) {
            try {
                response.setDevId(JSON.parseObject(response.getData()).getString("devId"));
            } catch (Exception err) {
                Log.e("TCPConnectggg", "TCPConnect json exp : " + err.getMessage());
            }
        }
        response.setSeq(frame.getSeq());
        response.setType(frame.getType());
        // Sequence number and type let the connection object match this reply to its request.
        mTCPConnect.response(response);


    }


    @Override
    public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) throws Exception {
        L.d("TCPConnectggg", "TCPConnect handler Exception  " + cause.getMessage());
        // Closing the channel after any error also fires channelInactive, which stops periodic
        // work such as the heartbeat task.
        ctx.close();
    }
}
