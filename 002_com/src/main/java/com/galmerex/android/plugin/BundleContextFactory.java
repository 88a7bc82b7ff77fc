/*
 * Creates the single process-wide holder of the OSGi BundleContext. When the context is set, it
 * builds the host's service implementations and registers each one under its interface name, so
 * plugins can look them up. setBundleContext must run first, or getBundleContext returns null.
 * getUIBusService falls back to a registry lookup through PluginUtils when the local reference is
 * empty.
 */
package com.galmerex.android.plugin;

import com.galmerex.android.plugin.publicserviceimpl.AccountInfoServiceImpl;
import com.galmerex.android.plugin.publicserviceimpl.AppInfoServiceImpl;
import com.galmerex.android.plugin.publicserviceimpl.EventWatcherServiceImpl;
import com.galmerex.android.plugin.publicserviceimpl.LiMaInfoServiceImpl;
import com.galmerex.android.plugin.publicserviceimpl.UIBusServiceImpl;
import com.galmerex.android.plugin.utils.PluginUtils;
import com.galmerex.plugin.experience.LiMaInfoService;
import com.netease.tech.baseservice.AccountInfoService;
import com.netease.tech.baseservice.AppInfoService;
import com.netease.tech.baseservice.EventWatcherService;
import com.netease.tech.uibus.UIBusService;

import org.osgi.framework.BundleContext;

public class BundleContextFactory {
  
  /**
   * Created eagerly at class load, so getInstance needs no locking, and the private constructor
   * keeps this the only instance.
   */
  private static BundleContextFactory instance = new BundleContextFactory();
  
  private BundleContext mBundleContext;
  
  private UIBusServiceImpl mUibusService;
  private LiMaInfoService liMaInfoService;
  
  /**
   * @param bundleContext the bundleContext to set
   */
  public void setBundleContext(BundleContext bundleContext) {
    // Stored first because every registerService call below goes through this context, each with
    // null properties.
    this.mBundleContext = bundleContext;
    
    // The UI bus implementation gets the APK context and is kept in a field, so getUIBusService
    // can return it without a lookup.
    mUibusService = new UIBusServiceImpl(this.mBundleContext.getAPKContext());
    this.mBundleContext.registerService(UIBusService.class.getName(), mUibusService, null);

    AppInfoServiceImpl appInfoServiceImpl = new AppInfoServiceImpl();
    this.mBundleContext.registerService(AppInfoService.class.getName(), appInfoServiceImpl, null);

    AccountInfoServiceImpl accountInfoService = new AccountInfoServiceImpl();
    this.mBundleContext.registerService(AccountInfoService.class.getName(), accountInfoService, null);
    liMaInfoService = new LiMaInfoServiceImpl();
    this.mBundleContext.registerService(LiMaInfoService.class.getName(), liMaInfoService, null);
    
    EventWatcherServiceImpl eventWatcherServiceImpl = new EventWatcherServiceImpl();
    this.mBundleContext.registerService(EventWatcherService.class.getName(), eventWatcherServiceImpl, null);
    
  }
  
  /**
   * @return the bundleContext
   */
  public BundleContext getBundleContext() {
    return mBundleContext;
  }
  
  private BundleContextFactory() {
  }
  
  public static BundleContextFactory getInstance() {
    return instance;
  }
  
  public UIBusServiceImpl getUIBusService() {
    // Null only if setBundleContext has not run; the registry result is cast to the concrete
    // implementation and then cached.
    if (mUibusService == null) {
      mUibusService = (UIBusServiceImpl)PluginUtils.getService(UIBusService.class.getName());
    }
    
    return mUibusService;
  }
}
