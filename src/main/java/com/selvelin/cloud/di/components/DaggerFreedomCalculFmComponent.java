/*
 * Builds a component for FreedomMaterialCalculateFragment whose Inject leaves the fragment
 * unchanged, since no presenter or other member is supplied. The Builder still demands a
 * NetComponent before build succeeds, yet the component keeps no reference to it.
 */
package com.selvelin.cloud.di.components;

import com.selvelin.cloud.di.modules.FreedomCalculFmModule;
import com.selvelin.cloud.fragment.FreedomMaterialCalculateFragment;

import dagger.internal.Preconditions;

public final class DaggerFreedomCalculFmComponent implements FreedomCalculFmComponent {

  private DaggerFreedomCalculFmComponent(Builder builder) {}

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public void Inject(FreedomMaterialCalculateFragment freedomMaterialCalculateFragment) {}

  public static final class Builder {
    private NetComponent netComponent;

    private Builder() {}

    public FreedomCalculFmComponent build() {
      if (netComponent == null) {
        throw new IllegalStateException(NetComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerFreedomCalculFmComponent(this);
    }

    /**
     * Rejects null with a NullPointerException but does not store the module, so calling it has no
     * effect on the built component.
     */
    @Deprecated
    public Builder freedomCalculFmModule(FreedomCalculFmModule freedomCalculFmModule) {
      Preconditions.checkNotNull(freedomCalculFmModule);
      return this;
    }

    public Builder netComponent(NetComponent netComponent) {
      this.netComponent = Preconditions.checkNotNull(netComponent);
      return this;
    }
  }
}
