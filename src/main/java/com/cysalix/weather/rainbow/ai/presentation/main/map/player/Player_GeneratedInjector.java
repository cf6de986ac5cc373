/*
 * Entry point in the view component: Hilt_Player casts its component to this type and calls
 * injectPlayer to fill in a Player's fields.
 */
package com.cysalix.weather.rainbow.ai.presentation.main.map.player;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@InstallIn(ViewComponent.class)
@OriginatingElement(
    topLevelClass = Player.class
)
public interface Player_GeneratedInjector {
  void injectPlayer(Player unsafePlayer);
}
