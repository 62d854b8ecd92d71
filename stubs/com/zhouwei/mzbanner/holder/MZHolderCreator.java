/*
 * Stand-in for MZBannerView's com.zhouwei.mzbanner.holder.MZHolderCreator (pinguo-zhouwei/MZBannerView),
 * which no registry serves for this build. Makes a view holder for each banner page.
 */
package com.zhouwei.mzbanner.holder;

public interface MZHolderCreator<VH extends MZViewHolder> {

    VH createViewHolder();
}
