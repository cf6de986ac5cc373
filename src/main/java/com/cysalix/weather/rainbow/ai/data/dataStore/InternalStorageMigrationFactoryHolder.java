package com.cysalix.weather.rainbow.ai.data.dataStore;

/**
 * Instance holder of InternalStorageMigration_Factory, which has no fields: one factory serves every caller.
 */
final class InternalStorageMigrationFactoryHolder {
  static final InternalStorageMigration_Factory INSTANCE = new InternalStorageMigration_Factory();
}
