/*
 * Keeps a TCP link alive and hides heartbeat traffic from later handlers. When the channel becomes
 * active, it starts a task on the channel's own event loop that sends a heartbeat frame
 * immediately and then every 10 seconds. The task is cancelled when an exception reaches this
 * handler or the channel goes inactive. Inbound frames are passed on unless their type is
 * heartbeat.
 */
package com.tuya.smart.android.hardware.intranet.handler;

import com.tuya.smart.android.hardware.enums.FrameTypeEnum;
import com.tuya.smart.android.hardware.intranet.frame.TuyaFrame;
import com.tuya.smart.android.hardware.intranet.frame.TuyaFrameBuilder;

import io.netty.channel.ChannelHandlerAdapter;
import io.netty.channel.ChannelHandlerContext;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * 心跳包handler，定时发送心跳包，有效链路维护
 */
public class HeartbeatHandler extends ChannelHandlerAdapter {


    /**
     * Handle of the repeating heartbeat task. It is set in channelActive and cancelled and cleared
     * on error or inactivity, so it is null whenever no task is running.
     */
    private volatile ScheduledFuture<?> heartBeat;

    /**
     * 连接建立后开始定时发送心跳
     *
     * @param ctx
     * @throws Exception
     */
    @Override
    public void channelActive(final ChannelHandlerContext ctx) throws Exception {
        /**
         * 1：loop 本身负责netty-io线程，不会被其他task卡住 2：定时10s 3：10s发一次心跳
         */
        heartBeat = ctx.executor().scheduleAtFixedRate(new HeartBeat(ctx), 0, 10000, TimeUnit.MILLISECONDS);
        // The event is still propagated after scheduling, so later handlers also learn that the
        // connection is up.
        ctx.fireChannelActive();
    }

    /**
     * 触发接收消息
     *
     * @param ctx
     * @param msg
     * @throws Exception
     */
    @Override
    public void channelRead(ChannelHandlerContext ctx, Object msg) throws Exception {
        //心跳帧不向下传递
        TuyaFrame frame = (TuyaFrame) msg;
        // Heartbeat replies are consumed here. Every other frame type continues to the next
        // inbound handler.
        if (FrameTypeEnum.to(frame.getType()) != FrameTypeEnum.HEART_BEAT) {
            ctx.fireChannelRead(frame);
        }
    }

    /**
     * Runs once per period on the event loop, using the context captured when the channel became
     * active.
     */
    class HeartBeat implements Runnable {
        private ChannelHandlerContext mChannelHandlerContext;

        public HeartBeat(ChannelHandlerContext mChannelHandlerContext) {
            this.mChannelHandlerContext = mChannelHandlerContext;
        }

        @Override
        public void run() {
            // Each run builds a new heartbeat frame. Writing through the context sends it through
            // the outbound handlers ahead of this one, where it is encoded to bytes.
            mChannelHandlerContext.writeAndFlush(TuyaFrameBuilder.heartBeat());
        }
    }

    @Override
    public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) throws Exception {
        if (null != heartBeat) {
            // Passing true also interrupts a send that is in progress. Clearing the field stops
            // the later inactive event from cancelling the task a second time.
            heartBeat.cancel(true);
            heartBeat = null;
        }
        // The error is still passed on so later handlers can react to it.
        ctx.fireExceptionCaught(cause);
    }

    @Override
    public void channelInactive(ChannelHandlerContext ctx) throws Exception {
        // Stops the periodic heartbeat when the connection closes without an error.
        if (null != heartBeat) {
            heartBeat.cancel(true);
            heartBeat = null;
        }
        ctx.fireChannelInactive();
    }


}
