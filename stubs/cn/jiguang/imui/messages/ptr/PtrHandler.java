/*
 * Stand-in for Aurora IMUI's cn.jiguang.imui.messages.ptr.PtrHandler (jpush/aurora-imui chat
 * widgets), which no public registry serves. Told when the user pulls a PullToRefreshLayout down.
 */
package cn.jiguang.imui.messages.ptr;

public interface PtrHandler {

    void onRefreshBegin(PullToRefreshLayout frame);
}
