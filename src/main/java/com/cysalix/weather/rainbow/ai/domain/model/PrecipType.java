package com.cysalix.weather.rainbow.ai.domain.model;

import C8.EnumSerializers;

import C8.PrecipTypeCompanion;

import Db.d_2;

import Oa.i;
import Oa.k_2;
import Oa.l_2;

import Wa.a_2;

import e7.q_2;

import org.jetbrains.annotations.NotNull;

@d_2
public enum PrecipType {
  Rain,
  Snow,
  Mixed;

  private static final a_2 entries = q_2.g(values());

  @NotNull
  public static final PrecipTypeCompanion Companion = new PrecipTypeCompanion();

  @NotNull
  private static final i cachedSerializerDelegate = k_2.a(l_2.PUBLICATION, EnumSerializers.serializerProvider);

  /**
   * Returns the one delegate built when the class loads; every caller shares it rather than
   * getting a fresh serializer.
   */
  public static final i getCachedSerializer() {
    return cachedSerializerDelegate;
  }
}
