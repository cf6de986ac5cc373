package factoryholders;

import com.cysalix.weather.rainbow.ai.data.di.NetworkModule_ProvideJsonxFactory;

/**
 * Instance holder of NetworkModule_ProvideJsonxFactory, which has no fields: one factory serves every caller.
 */
public final class JsonxFactoryHolder {
  public static final NetworkModule_ProvideJsonxFactory INSTANCE = new NetworkModule_ProvideJsonxFactory();
}
