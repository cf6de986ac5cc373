/*
 * Gives a load balancer access to a ti4 channel. Shutdown and balancing-state updates call d() on
 * the channel's context m and then queue a task through m.execute instead of running inline.
 * Subchannel creation runs directly after the same d() call, and the scheduler and context come
 * straight from the channel's fields.
 */
package unnamed;

import java.util.concurrent.ScheduledExecutorService;

public final class ChannelHelper extends ChannelHelperBase
{
    public NotificationTextFactory resolver;
    public final ti4 channel;
    
    public ChannelHelper(final ti4 channel) {
        this.channel = channel;
    }
    
    @Override
    public final void shutdown() {
        final hr7 syncContext = this.channel.m;
        syncContext.d();
        syncContext.execute(new ShutdownTask(this, (byte)24));
    }
    
    @Override
    public final void updateBalancingState(final q81 state, final k29 subchannelPicker) {
        final hr7 syncContext = this.channel.m;
        syncContext.d();
        zv8.q(state, "newState");
        zv8.q(subchannelPicker, "newPicker");
        syncContext.execute(new UpdateBalancingStateTask(this, subchannelPicker, state, (byte)4, false));
    }
    
    @Override
    public final p54 createSubchannel(final di3 createSubchannelArgs) {
        final ti4 channel = this.channel;
        channel.m.d();
        // Creation is refused while the channel's G flag is set, the state the message calls
        // terminating.
        zv8.u("Channel is being terminated", !channel.G);
        return new si4(channel, createSubchannelArgs, this);
    }
    
    @Override
    public final ScheduledExecutorService getScheduledExecutorService() {
        return this.channel.g;
    }
    
    @Override
    public final hr7 getSynchronizationContext() {
        return this.channel.m;
    }
}
