/*
 * Builds and holds the app's dependency graph from the application and modules set on a
 * ComponentBuilder. initialize turns them into providers and wraps most long-lived bindings in
 * DoubleCheck: GPS, event bus, weather, Bluetooth, the repositories, the geocoder and the
 * view-model factory. Each of those is created once on its first get() and then shared by every
 * consumer of this component. The six inject overloads copy these shared instances into objects
 * that already exist, through static injector helpers. Injecting MainApplication also hands it
 * three dispatching injectors, built from class-keyed maps of builder providers; activities,
 * support fragments and NotificationService are injected later through them. initialize must
 * finish before any inject call.
 */
package com.sydanor.cardashdroid.injection;

import android.app.Activity;
import android.app.Service;
import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProvider;
import android.content.Context;
import android.support.v4.app.Fragment;

import com.sydanor.cardashdroid.ActivityCallLog;
import com.sydanor.cardashdroid.ActivityContacts;
import com.sydanor.cardashdroid.ActivityDonation;
import com.sydanor.cardashdroid.ActivityGeneric;
import com.sydanor.cardashdroid.ActivityGenericBundle;
import com.sydanor.cardashdroid.ActivityPicker;
import com.sydanor.cardashdroid.ActivitySearchContact;
import com.sydanor.cardashdroid.ActivityShowSingleContact;
import com.sydanor.cardashdroid.ActivityThemes;
import com.sydanor.cardashdroid.BaseActivity;
import com.sydanor.cardashdroid.MainApplication;
import com.sydanor.cardashdroid.MainApplicationMembersInjector;
import com.sydanor.cardashdroid.MainDashboard;
import com.sydanor.cardashdroid.ScreensaverActivity;
import com.sydanor.cardashdroid.avatar.contactaction.ContactActionRepository;
import com.sydanor.cardashdroid.avatar.contactaction.ContactActionRepositoryFactory;
import com.sydanor.cardashdroid.bluetooth.BluetoothReceiver;
import com.sydanor.cardashdroid.bluetooth.BluetoothUserManager;
import com.sydanor.cardashdroid.bluetooth.BluetoothUserManagerImplFactory;
import com.sydanor.cardashdroid.bluetooth.BluetoothReceiverInjector;
import com.sydanor.cardashdroid.control.AddressLookupControl;
import com.sydanor.cardashdroid.control.AddressResolver;
import com.sydanor.cardashdroid.control.ContextFactory;
import com.sydanor.cardashdroid.control.ContextGpsFactory;
import com.sydanor.cardashdroid.control.GpsManager;
import com.sydanor.cardashdroid.control.GpsSpeedTrackerFactory;
import com.sydanor.cardashdroid.control.LocationPollControl;
import com.sydanor.cardashdroid.control.SpeedTracker;
import com.sydanor.cardashdroid.dashboard.CallHistoryFragment;
import com.sydanor.cardashdroid.dashboard.ContactsGridFragment;
import com.sydanor.cardashdroid.dashboard.DashboardFragment;
import com.sydanor.cardashdroid.dashboard.DialerFragment;
import com.sydanor.cardashdroid.dashboard.FolderNameDialog;
import com.sydanor.cardashdroid.dashboard.IconPickerFragment;
import com.sydanor.cardashdroid.dashboard.LocationMapDialog;
import com.sydanor.cardashdroid.dashboard.MapSearchFragment;
import com.sydanor.cardashdroid.dashboard.PlacesFragment;
import com.sydanor.cardashdroid.dashboard.ScreenSettingsFragment;
import com.sydanor.cardashdroid.dashboard.ShortcutFragment;
import com.sydanor.cardashdroid.dashboard.ThemedBackgroundFragment;
import com.sydanor.cardashdroid.dashboard.VoiceCommandDialog;
import com.sydanor.cardashdroid.data.EventBus;
import com.sydanor.cardashdroid.data.EventBusFactory;
import com.sydanor.cardashdroid.repository.IconRepository;
import com.sydanor.cardashdroid.repository.IconRepositoryImplFactory;
import com.sydanor.cardashdroid.jobs.WeatherJob;
import com.sydanor.cardashdroid.jobs.WeatherJobInjector;
import com.sydanor.cardashdroid.network.GoogleGeocoderFactory;
import com.sydanor.cardashdroid.network.LocationGeocoder;
import com.sydanor.cardashdroid.network.WeatherApiClientFactory;
import com.sydanor.cardashdroid.network.WeatherDataSource;
import com.sydanor.cardashdroid.preferences.ActivitySettings;
import com.sydanor.cardashdroid.preferences.BluetoothPreferences;
import com.sydanor.cardashdroid.preferences.DonationPreferences;
import com.sydanor.cardashdroid.preferences.LocationPreferences;
import com.sydanor.cardashdroid.preferences.MainPreferences;
import com.sydanor.cardashdroid.preferences.NotificationPreferences;
import com.sydanor.cardashdroid.preferences.PreferenceBluetoothDialog;
import com.sydanor.cardashdroid.preferences.SettingsFragment;
import com.sydanor.cardashdroid.preferences.SettingsFragment2;
import com.sydanor.cardashdroid.preferences.SmsPreferenceFragment;
import com.sydanor.cardashdroid.receivers.ChargingOnReceiver;
import com.sydanor.cardashdroid.receivers.ReceiverBinder;
import com.sydanor.cardashdroid.screen.ScreenRepository;
import com.sydanor.cardashdroid.screen.ScreenRepositoryImpl_Factory;
import com.sydanor.cardashdroid.services.NotificationService;
import com.sydanor.cardashdroid.shortcut.ShortcutDao2;
import com.sydanor.cardashdroid.shortcut.ShortcutRepository_Factory;
import com.sydanor.cardashdroid.shortcut.ShortcutViewModel;
import com.sydanor.cardashdroid.shortcut.ShortcutViewModel_Factory;
import com.sydanor.cardashdroid.sms.SmsBroadcastReceiver;
import com.sydanor.cardashdroid.sms.SmsBroadcastReceiverInjector;
import com.sydanor.cardashdroid.sms.SmsComposeDialog;
import com.sydanor.cardashdroid.sms.SmsReplyDialog;
import com.sydanor.cardashdroid.sms.IncomingSmsActivity;
import com.sydanor.cardashdroid.viewmodel.ShortcutViewModelProvider;
import com.sydanor.cardashdroid.viewmodel.ThemeViewModelProvider;
import com.sydanor.cardashdroid.viewmodel.ViewModelFactoryProvider;
import com.sydanor.cardashdroid.weather.ForecastLoader;
import com.sydanor.cardashdroid.weather.OpenWeatherKeyLoaderFactory;
import com.sydanor.cardashdroid.weather.OpenWeatherLoaderFactory;
import com.sydanor.cardashdroid.weather.WeatherKeyLoader;
import com.sydanor.cardashdroid.widgets.BatteryFragment;
import com.sydanor.cardashdroid.widgets.CompassFragment;
import com.velsavan.muscplayer.MediaPlaybackActivity;
import com.velsavan.muscplayer.PlayerFragment;
import com.velsavan.muscplayer.utils.RemoteControlService;
import com.velsavan.muscplayer.utils.RemoteControlServiceAccess;

import app.scheduler.Schedulers;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.MapBuilder;
import dagger.internal.MapProviderFactory;

import javax.inject.Provider;

import java.util.Collections;
import java.util.Map;

/**
 * The constructor is package-private, so code outside this package gets a component through
 * builder(). Every field is assigned in initialize and none is reassigned afterwards.
 */
public final class AppComponent2 implements AppComponent {

  /**
   * Values for fragmentInjectorMap, with two exceptions: screensaverBuilderProvider goes into
   * activityInjector and notificationServiceBuilderProvider into serviceInjectorMap. Each is
   * assigned once in initialize, with a reference back to this component.
   */
  private Provider<ScreensaverSubcomponentBuilderBase> screensaverBuilderProvider;
  private Provider<AlbumSubcomponentBuilder> albumBuilderProvider;
  private Provider<ContactPickerSubcomponentBuilder> contactPickerBuilderProvider;
  private Provider<ContactDetailSubcomponentBuilder> contactDetailBuilderProvider;
  private Provider<ReceiverSubcomponentBuilder> receiverBuilderProvider;
  private Provider<ServiceSubcomponentBuilder> serviceBuilderProvider;
  private Provider<CallScreenSubcomponentBuilder> callScreenBuilderProvider;
  private Provider<TrackListSubcomponentBuilder> trackListBuilderProvider;
  private Provider<PlayerSubcomponentBuilder> playerBuilderProvider;
  private Provider<DialerSubcomponentBuilder> dialerBuilderProvider;
  private Provider<CoverArtSubcomponentBuilder> coverArtBuilderProvider;
  private Provider<PreferenceVolumeSubcomponentBuilder> preferenceVolumeBuilderProvider;
  private Provider<PreferenceFragmentSubcomponentBuilder> preferenceFragmentBuilderProvider;
  private Provider<PreferenceTimeSubcomponentBuilder> preferenceTimeBuilderProvider;
  private Provider<NotificationPreferencesSubcomponentBuilderBase> notificationPreferencesBuilderProvider;
  private Provider<SmsSubcomponentBuilder2> smsBuilderProvider;
  private Provider<SmsReceiverSubcomponentBuilder2> smsReceiverBuilderProvider;
  private Provider<IncomingCallSubcomponentBuilder> incomingCallBuilderProvider;
  private Provider<HostFragmentSubcomponentBuilder> hostFragmentBuilderProvider;
  private Provider<SettingsFragmentSubcomponentBuilder> settingsFragmentBuilderProvider;
  private Provider<VolumeSubcomponentBuilder> volumeBuilderProvider;
  private Provider<WidgetSubcomponentBuilder2> widgetBuilderProvider;
  private Provider<WidgetHostSubcomponentBuilder> widgetHostBuilderProvider;
  private Provider<SettingsFragment2SubcomponentBuilderBase> settingsFragment2BuilderProvider;
  private Provider<BluetoothPreferencesSubcomponentBuilderBase> bluetoothPreferencesBuilderProvider;
  private Provider<SettingsPreferenceSubcomponentBuilderBase> settingsPreferenceBuilderProvider;
  private Provider<PreferenceListSubcomponentBuilder> preferenceListBuilderProvider;
  private Provider<NotificationServiceSubcomponentBuilder> notificationServiceBuilderProvider;

  /**
   * Package-visible, unlike most fields, so classes in this package that hold the component can
   * read it. Being a DoubleCheck provider, every get() yields the same ViewModelProvider.Factory,
   * built on viewModelMap.
   */
  javax.inject.Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  /**
   * Returns the exact MainApplication set on the builder on every get(); it is the root input for
   * appContextModule.
   */
  private Provider<MainApplication> applicationProvider;
  /**
   * Context source made from builder.module and applicationProvider. It feeds contextFactory,
   * contextGpsFactory and the Bluetooth, screen, shortcut, icon and contact-action factories.
   */
  private ApplicationModule_ProvideContextFactory appContextModule;
  private ContextFactory contextFactory;
  private ContextGpsFactory contextGpsFactory;

  /**
   * Weather chain, assigned in this order: data source, loader factory, ForecastLoader, key loader
   * factory, WeatherKeyLoader. Only the three Provider fields are DoubleCheck singletons; the two
   * factory fields sit between them as unwrapped links.
   */
  private Provider<WeatherDataSource> weatherDataSourceProvider;
  private OpenWeatherLoaderFactory openWeatherManagerFactory;
  private Provider<ForecastLoader> forecastSourceProvider;
  private OpenWeatherKeyLoaderFactory openWeatherKeyLoaderFactory;
  private Provider<WeatherKeyLoader> weatherKeyLoaderProvider;
  /**
   * Takes only the shared Schedulers instance. eventBusProvider binds it through
   * builder.sensorModule, so the bus itself is one shared object.
   */
  private EventBusFactory eventBusFactory;


  private ScreenRepositoryImpl_Factory screenRepositoryImplFactory;

  private GpsSpeedTrackerFactory gpsSpeedTrackerFactory;

  private Provider<LocationGeocoder> locationGeocoderProvider;
  private ShortcutRepository_Factory shortcutRepositoryFactory;
  private IconRepositoryImplFactory iconRepositoryImplFactory;
  private ShortcutViewModel_Factory shortcutViewModelFactory;
  private ShortcutViewModelProvider shortcutViewModelProvider;
  /**
   * Maps a ViewModel class to the provider that creates it, and only
   * viewModelFactoryProviderHelper reads it. Its raw-typed value is why initialize carries the
   * unchecked suppression.
   */
  private Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> viewModelMap;
  private ViewModelFactoryProvider viewModelFactoryProviderHelper;
  private ContactActionRepositoryFactory contactActionRepositoryFactory;


  /**
   * Values for activityInjector, one per activity class key; each is assigned once in initialize
   * with a reference to this component.
   */
  private Provider<AppActivitySubcomponentBuilder> baseActivityBuilderProvider;
  private Provider<MainDashboardSubcomponentBuilder> mainDashboardBuilderProvider;
  private Provider<ActivityCallLogSubcomponentBuilder> callLogBuilderProvider;
  private Provider<ActivityContactsSubcomponentBuilder> contactsBuilderProvider;
  private Provider<ActivityDonationSubcomponentBuilder> donationBuilderProvider;
  private Provider<GenericActivitySubcomponentBuilder2> genericBuilderProvider;
  private Provider<GenericBundleActivitySubcomponentBuilder2> genericBundleBuilderProvider;
  private Provider<ActivityPickerSubcomponentBuilder> pickerBuilderProvider;
  private Provider<SearchContactSubcomponentBuilderBase> searchContactBuilderProvider;
  private Provider<ShowSingleContactSubcomponentBuilderBase> showSingleContactBuilderProvider;
  private Provider<ActivityThemesSubcomponentBuilder2> themesBuilderProvider;
  private Provider<IncomingSmsSubcomponentBuilder> incomingSmsBuilderProvider;
  private Provider<ActivitySettingsSubcomponentBuilder2> settingsBuilderProvider;
  private Provider<MediaPlaybackSubcomponentBuilder> mediaPlaybackBuilderProvider;
  private Provider<BluetoothDialogSubcomponentBuilder> bluetoothDialogBuilderProvider;
  /**
   * These package-visible Provider fields can be read by classes in this package that hold the
   * component. Each is a DoubleCheck provider, so all readers share one instance per binding.
   */
  Provider<GpsManager> gpsManagerProvider;
  Provider<LocationPollControl> locationPollControlProvider;
  Provider<EventBus> eventBusProvider;
  /**
   * Unwrapped link between appContextModule and bluetoothUserManagerProvider. Injecting
   * BluetoothReceiver and injecting ChargingOnReceiver both read that shared provider.
   */
  private BluetoothUserManagerImplFactory bluetoothUserManagerImplFactory;
  private Provider<BluetoothUserManager> bluetoothUserManagerProvider;
  Provider<ScreenRepository> screenRepositoryProvider;
  Provider<SpeedTracker> speedTrackerProvider;
  /**
   * Raw module and application references kept for the methods that call static providers
   * directly: appContext uses appModule and application, and provideLifecycleHelper uses
   * coreModule.
   */
  private CoreModule coreModule;
  private ApplicationModule appModule;
  private MainApplication application;
  Provider<ShortcutDao2> shortcutDaoProvider;
  Provider<IconRepository> iconRepositoryProvider;
  Provider<ContactActionRepository> contactActionRepositoryProvider;

  /**
   * Wiring happens synchronously here, so the graph is complete when construction returns.
   */
  AppComponent2(ComponentBuilder builder) {
    initialize(builder);
  }

  /**
   * Each call returns a new ComponentBuilder. The application and modules set on it are read by
   * initialize when a component is constructed from it.
   */
  public static AppComponentBuilder builder() {
    return new ComponentBuilder();
  }

  /**
   * Order matters. Each factory captures the current value of the provider fields passed to it, so
   * a provider assigned after the factory that needs it would be passed as null. For example,
   * gpsManagerProvider is set before contextGpsFactory and gpsSpeedTrackerFactory, and
   * eventBusProvider before gpsSpeedTrackerFactory. The unchecked suppression covers the raw
   * Provider cast in viewModelMap.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final ComponentBuilder builder) {
    // InstanceFactory.create rejects a null instance, so the builder must have its application
    // set.
    this.applicationProvider = InstanceFactory.create(builder.application);
    this.appContextModule = ApplicationModule_ProvideContextFactory
        .createFactory(builder.module, applicationProvider);
    this.contextFactory = ContextFactory.create(appContextModule);
    // Single GPS manager built from builder.dataModule and contextFactory. It must exist before
    // contextGpsFactory on the next step and before gpsSpeedTrackerFactory; WeatherJob injection
    // reads it as well.
    this.gpsManagerProvider = DoubleCheck.provider(
        SettingsFactory.create(builder.dataModule, contextFactory));
    this.contextGpsFactory = ContextGpsFactory.create(appContextModule, gpsManagerProvider);
    // Shared LocationPollControl built from the GPS-aware context factory; MainApplication
    // receives this instance.
    this.locationPollControlProvider = DoubleCheck.provider(
        RadioFactory.create(builder.dataModule, contextGpsFactory));
    // Builder providers for every activity, fragment and service key. Each InjectorFactory class
    // only stores the component and builds a builder when get() is called, so these can be
    // assigned before the weather and repository bindings.
    this.baseActivityBuilderProvider = new DashboardInjectorFactory(this);
    this.mainDashboardBuilderProvider = new MainDashboardBuilderProvider(this);
    this.callLogBuilderProvider = new CallLogBuilderProvider(this);
    this.contactsBuilderProvider = new ContactsBuilderProvider(this);
    this.donationBuilderProvider = new DonationBuilderProvider(this);
    this.genericBuilderProvider = new GenericActivityBuilderProvider(this);
    this.genericBundleBuilderProvider = new GenericBundleActivityBuilderProvider(this);
    this.pickerBuilderProvider = new PickerBuilderProvider(this);
    this.searchContactBuilderProvider = new SearchContactBuilderProvider(this);
    // CallLogInjectorFactory.get() returns an ActivityShowSingleContactSubcomponentBuilder.
    // activityInjector keys it under ActivityShowSingleContact, while ActivityCallLog uses
    // callLogBuilderProvider.
    this.showSingleContactBuilderProvider = new CallLogInjectorFactory(this);
    this.themesBuilderProvider = new ThemesInjectorFactory(this);
    this.incomingSmsBuilderProvider = new IncomingSmsInjectorFactory(this);
    this.settingsBuilderProvider = new SettingsInjectorFactory(this);
    this.mediaPlaybackBuilderProvider = new MediaPlaybackInjectorFactory(this);
    this.bluetoothDialogBuilderProvider = new BluetoothDialogInjectorFactory(this);
    this.screensaverBuilderProvider = new ScreensaverInjectorFactory(this);
    // From here on, the providers feed fragmentInjectorMap and serviceInjectorMap. The map key,
    // not the field name, decides which class each one serves; for example, albumBuilderProvider
    // is keyed under DashboardFragment.
    this.albumBuilderProvider = new AlbumBuilderProvider(this);
    this.contactPickerBuilderProvider = new ContactPickerBuilderProvider(this);
    this.receiverBuilderProvider = new ReceiverBuilderProvider(this);
    this.contactDetailBuilderProvider = new ContactDetailBuilderProvider(this);
    this.serviceBuilderProvider = new ServiceBuilderProvider(this);
    this.callScreenBuilderProvider = new CallScreenBuilderProvider(this);
    this.trackListBuilderProvider = new TrackListBuilderProvider(this);
    this.playerBuilderProvider = new PlayerBuilderProvider(this);
    this.dialerBuilderProvider = new DialerBuilderProvider(this);
    this.coverArtBuilderProvider = new CoverArtBuilderProvider(this);
    this.preferenceVolumeBuilderProvider = new PreferenceVolumeBuilderProvider(this);
    this.preferenceFragmentBuilderProvider = new PreferenceFragmentBuilderProvider(this);
    this.preferenceTimeBuilderProvider = new PreferenceTimeBuilderProvider(this);
    this.notificationPreferencesBuilderProvider = new PrefsActivityBuilderProvider(this);
    this.smsBuilderProvider = new SmsBuilderProvider(this);
    this.smsReceiverBuilderProvider = new SmsReceiverBuilderProvider(this);
    this.incomingCallBuilderProvider = new IncomingCallBuilderProvider(this);
    this.hostFragmentBuilderProvider = new HostFragmentBuilderProvider(this);
    this.settingsFragmentBuilderProvider = new SettingsFragmentBuilderProvider(this);
    this.volumeBuilderProvider = new VolumeBuilderProvider(this);
    this.widgetBuilderProvider = new WidgetBuilderProvider(this);
    this.widgetHostBuilderProvider = new WidgetHostBuilderProvider(this);
    this.settingsFragment2BuilderProvider = new AiPrefsActivityBuilderProvider(this);
    this.bluetoothPreferencesBuilderProvider = new PreferenceScreenBuilderProvider(this);
    this.settingsPreferenceBuilderProvider = new AdPrefsActivityBuilderProvider(this);
    this.preferenceListBuilderProvider = new PreferenceListBuilderProvider(this);
    this.notificationServiceBuilderProvider = new NotificationServiceBuilderProvider(this);

    // Each step takes the previous one, so these five assignments keep this order. The
    // GoogleGeocoder-style API client singleton is not involved here: WeatherApiClientFactory's
    // instance feeds the shared WeatherDataSource, and OpenWeatherLoaderFactory adds Schedulers.
    // The result becomes the shared ForecastLoader, which backs the shared WeatherKeyLoader that
    // MainApplication receives.
    this.weatherDataSourceProvider = DoubleCheck.provider(ProvidedObjectFactory.create(
        builder.cacheModule, WeatherApiClientFactory.getInstance()));
    this.openWeatherManagerFactory = OpenWeatherLoaderFactory.create(
        weatherDataSourceProvider, Schedulers.getInstance());
    this.forecastSourceProvider = DoubleCheck.provider(WeatherBindingFactory.create(
        builder.preferencesModule, openWeatherManagerFactory));
    this.openWeatherKeyLoaderFactory = OpenWeatherKeyLoaderFactory
        .create(forecastSourceProvider);
    this.weatherKeyLoaderProvider = DoubleCheck.provider(WeatherManagerFactory.create(
        builder.sensorModule, openWeatherKeyLoaderFactory));

    // One EventBus for the whole component, running on the shared Schedulers. WeatherJob,
    // SmsBroadcastReceiver, RemoteControlService, AddressResolver and the speed tracker all get it
    // through this provider.
    this.eventBusFactory = EventBusFactory.create(Schedulers.getInstance());
    this.eventBusProvider = DoubleCheck.provider(
        EventBusBindingFactory.create(builder.sensorModule, eventBusFactory));

    // Shared BluetoothUserManager: the Impl factory takes the context, builder.networkModule binds
    // it, and DoubleCheck keeps the result single.
    this.bluetoothUserManagerImplFactory = BluetoothUserManagerImplFactory
        .create(appContextModule);
    this.bluetoothUserManagerProvider = DoubleCheck.provider(
        BluetoothFactory.create(builder.networkModule, bluetoothUserManagerImplFactory));

    // Shared ScreenRepository from the context and Schedulers, bound through
    // builder.preferencesModule.
    this.screenRepositoryImplFactory = ScreenRepositoryImpl_Factory
        .create(appContextModule, Schedulers.getInstance());
    this.screenRepositoryProvider = DoubleCheck.provider(SettingsBindingFactory.create(
        builder.preferencesModule, screenRepositoryImplFactory));

    // Needs both gpsManagerProvider and eventBusProvider, so it comes after the event bus block.
    // With either one still unassigned, the factory would hold null.
    this.gpsSpeedTrackerFactory = GpsSpeedTrackerFactory
        .create(gpsManagerProvider, eventBusProvider);
    this.speedTrackerProvider = DoubleCheck.provider(DisplayStateFactory.create(
        builder.dataModule, gpsSpeedTrackerFactory));

    this.coreModule = builder.dataModule;
    this.appModule = builder.module;
    this.application = builder.application;

    // Shared LocationGeocoder from the GoogleGeocoderFactory singleton, bound through
    // builder.cacheModule; createAddressResolver reads it.
    this.locationGeocoderProvider = DoubleCheck.provider(ImplFactory.create(
        builder.cacheModule, GoogleGeocoderFactory.getInstance()));
    // shortcutDaoProvider must be assigned before shortcutViewModelFactory takes it.
    // createShortcutViewModel reads the same provider, so the ViewModel from the map and one made
    // directly share one DAO.
    this.shortcutRepositoryFactory = ShortcutRepository_Factory
        .create(appContextModule, Schedulers.getInstance());
    this.shortcutDaoProvider = DoubleCheck.provider(ShortcutBindingFactory
        .create(builder.preferencesModule, shortcutRepositoryFactory));

    // Shared IconRepository, bound through builder.preferencesModule like the screen, shortcut and
    // contact-action repositories.
    this.iconRepositoryImplFactory = IconRepositoryImplFactory
        .create(appContextModule, Schedulers.getInstance());
    this.iconRepositoryProvider = DoubleCheck.provider(StorageBindingFactory
        .create(builder.preferencesModule, iconRepositoryImplFactory));

    // ShortcutViewModel_Factory wraps the DAO provider, and builder.utilsModule turns it into the
    // provider stored in the map below.
    this.shortcutViewModelFactory = ShortcutViewModel_Factory.create(shortcutDaoProvider);
    this.shortcutViewModelProvider = ShortcutViewModelProvider
        .create(builder.utilsModule, shortcutViewModelFactory);
    int mask = 4 & 1;
    // One-entry map keyed by ShortcutViewModel.class; builder(1) sizes it for that entry. The raw
    // Provider cast lets the typed provider sit among Provider<ViewModel> values. Any other
    // ViewModel class has no provider in this map.
    this.viewModelMap = MapProviderFactory.<Class<? extends ViewModel>, ViewModel>
        builder(1).put(
        ShortcutViewModel.class,
        (Provider) shortcutViewModelProvider)
        .build();
    this.viewModelFactoryProviderHelper = ViewModelFactoryProvider.create(viewModelMap);
    // The map feeds ViewModelFactoryProvider, builder.utilsModule binds the result as
    // ViewModelProvider.Factory, and DoubleCheck makes that factory a single shared object.
    this.viewModelFactoryProvider = DoubleCheck.provider(
        ThemeViewModelProvider.create(
            builder.utilsModule, viewModelFactoryProviderHelper));

    // Shared ContactActionRepository from the context and Schedulers, bound through
    // builder.preferencesModule.
    this.contactActionRepositoryFactory = ContactActionRepositoryFactory
        .create(appContextModule, Schedulers.getInstance());
    this.contactActionRepositoryProvider = DoubleCheck.provider(PlaybackBindingFactory
        .create(builder.preferencesModule, contactActionRepositoryFactory));
  }

  /**
   * The value returned by the private helper is dropped, because the fields are set on the object
   * passed in.
   */
  @Override
  public void inject(MainApplication application) {
    injectApplication(application);
  }

  @Override
  public void inject(BluetoothReceiver receiver) {
    injectBluetoothReceiver(receiver);
  }

  @Override
  public void inject(WeatherJob job) {
    injectWeatherJob(job);
  }

  @Override
  public void inject(ChargingOnReceiver receiver) {
    injectChargingOnReceiver(receiver);
  }

  @Override
  public void inject(SmsBroadcastReceiver receiver) {
    injectSmsBroadcastReceiver(receiver);
  }

  @Override
  public void inject(RemoteControlService service) {
    injectRemoteControlService(service);
  }

  /**
   * Fills MainApplication in this order: location polling, the three dispatching injectors, then
   * the weather key loader. The dispatching injectors are built from new maps on every call. The
   * location and weather objects come from DoubleCheck providers, so a second call hands out the
   * same instances of those.
   */
  private MainApplication injectApplication(MainApplication instance) {
    MainApplicationMembersInjector
        .injectLocationPollControl(instance, locationPollControlProvider.get());
    MainApplicationMembersInjector
        .injectActivityInjector(instance, activityDispatchingInjector());
    MainApplicationMembersInjector
        .injectFragmentInjector(instance, fragmentDispatchingInjector());
    MainApplicationMembersInjector.injectServiceInjector(instance, serviceDispatchingInjector());
    MainApplicationMembersInjector
        .injectWeatherKeyLoader(instance, weatherKeyLoaderProvider.get());
    return instance;
  }

  /**
   * BluetoothReceiver gets the same BluetoothUserManager object that injectChargingOnReceiver
   * hands out through ReceiverBinder.
   */
  private BluetoothReceiver injectBluetoothReceiver(BluetoothReceiver instance) {
    BluetoothReceiverInjector.injectBluetoothUserManager(instance, bluetoothUserManagerProvider.get());
    return instance;
  }

  /**
   * WeatherJob receives the shared GPS manager and event bus, the same objects the speed tracker
   * and AddressResolver use.
   */
  private WeatherJob injectWeatherJob(WeatherJob instance) {
    WeatherJobInjector.setGpsManager(instance, gpsManagerProvider.get());
    WeatherJobInjector.setEventBus(instance, eventBusProvider.get());
    return instance;
  }

  private ChargingOnReceiver injectChargingOnReceiver(ChargingOnReceiver instance) {
    ReceiverBinder.setBluetoothManager(instance, bluetoothUserManagerProvider.get());
    return instance;
  }

  private SmsBroadcastReceiver injectSmsBroadcastReceiver(SmsBroadcastReceiver instance) {
    SmsBroadcastReceiverInjector.injectEventBus(instance, eventBusProvider.get());
    return instance;
  }

  /**
   * RemoteControlServiceAccess.setSettings is given the shared EventBus, the same instance
   * WeatherJob and SmsBroadcastReceiver receive.
   */
  private RemoteControlService injectRemoteControlService(RemoteControlService instance) {
    RemoteControlServiceAccess.setSettings(instance, eventBusProvider.get());
    return instance;
  }


  /**
   * Maps activity classes to builder providers in an unmodifiable map. Dagger's dispatching
   * injector looks up an activity's exact runtime class here, calls get() for a builder, seeds and
   * builds it with the activity, then injects. Example: an ActivityThemes instance finds
   * themesBuilderProvider, a ThemesInjectorFactory, whose get() returns a new
   * ActivityThemesSubcomponentBuilder. A class with no entry, including an unlisted subclass of a
   * listed activity, fails injection.
   */
  private Map<Class<? extends Activity>, Provider<AndroidInjector.Factory<? extends Activity>>>
      activityInjector() {
    return MapBuilder.<Class<? extends Activity>, Provider<AndroidInjector.Factory<? extends
        Activity>>>newMapBuilder(20)
        .put(BaseActivity.class, (Provider) baseActivityBuilderProvider)
        .put(MainDashboard.class, (Provider) mainDashboardBuilderProvider)
        .put(ActivityCallLog.class, (Provider) callLogBuilderProvider)
        .put(ActivityContacts.class, (Provider) contactsBuilderProvider)
        .put(ActivityDonation.class, (Provider) donationBuilderProvider)
        .put(ActivityGeneric.class, (Provider) genericBuilderProvider)
        .put(ActivityGenericBundle.class, (Provider) genericBundleBuilderProvider)
        .put(ActivityPicker.class, (Provider) pickerBuilderProvider)
        .put(ActivitySearchContact.class, (Provider) searchContactBuilderProvider)
        .put(ActivityShowSingleContact.class, (Provider) showSingleContactBuilderProvider)
        .put(ActivityThemes.class, (Provider) themesBuilderProvider)
        .put(IncomingSmsActivity.class, (Provider) incomingSmsBuilderProvider)
        .put(ActivitySettings.class, (Provider) settingsBuilderProvider)
        .put(MediaPlaybackActivity.class, (Provider) mediaPlaybackBuilderProvider)
        .put(PreferenceBluetoothDialog.class, (Provider) bluetoothDialogBuilderProvider)
        .put(ScreensaverActivity.class, (Provider) screensaverBuilderProvider)
        // MusicBrowserActivity, MusicBrowser, RenamePlaylist and CreatePlaylist are not in the tree:
        // their injectors stay out of the build (README, "Left out of the build").
        .build();
  }

  /**
   * Called only from injectApplication, which passes the result to MainApplication as its activity
   * injector.
   */
  private DispatchingAndroidInjector<Activity> activityDispatchingInjector() {
    return DispatchingAndroidInjector_Factory.<
        Activity>newDispatchingAndroidInjector(activityInjector());
  }

  /**
   * Maps support-library Fragment classes to builder providers; keys are matched on exact class.
   * The key decides the pairing: PlayerFragment from the music player package uses
   * playerBuilderProvider, and SettingsFragment uses settingsPreferenceBuilderProvider. A platform
   * android.app.Fragment cannot be a key here.
   */
  private Map<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>>
      fragmentInjectorMap() {
    return MapBuilder.<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends
        Fragment>>>newMapBuilder(26)
        .put(DashboardFragment.class, (Provider) albumBuilderProvider)
        .put(CallHistoryFragment.class, (Provider) contactPickerBuilderProvider)
        .put(DialerFragment.class, (Provider) contactDetailBuilderProvider)
        .put(MapSearchFragment.class, (Provider) receiverBuilderProvider)
        .put(PlacesFragment.class, (Provider) serviceBuilderProvider)
        .put(ScreenSettingsFragment.class, (Provider) callScreenBuilderProvider)
        .put(ThemedBackgroundFragment.class, (Provider) trackListBuilderProvider)
        .put(PlayerFragment.class, (Provider) playerBuilderProvider)
        .put(IconPickerFragment.class, (Provider) dialerBuilderProvider)
        .put(VoiceCommandDialog.class, (Provider) coverArtBuilderProvider)
        .put(MainPreferences.class, (Provider) preferenceVolumeBuilderProvider)
        .put(LocationPreferences.class, (Provider) preferenceFragmentBuilderProvider)
        .put(DonationPreferences.class, (Provider) preferenceTimeBuilderProvider)
        .put(NotificationPreferences.class, (Provider) notificationPreferencesBuilderProvider)
        .put(SmsReplyDialog.class, (Provider) smsBuilderProvider)
        .put(SmsComposeDialog.class, (Provider) smsReceiverBuilderProvider)
        .put(ShortcutFragment.class, (Provider) incomingCallBuilderProvider)
        .put(FolderNameDialog.class, (Provider) hostFragmentBuilderProvider)
        .put(ContactsGridFragment.class, (Provider) settingsFragmentBuilderProvider)
        .put(LocationMapDialog.class, (Provider) volumeBuilderProvider)
        .put(BatteryFragment.class, (Provider) widgetBuilderProvider)
        .put(CompassFragment.class, (Provider) widgetHostBuilderProvider)
        .put(SettingsFragment2.class, (Provider) settingsFragment2BuilderProvider)
        .put(BluetoothPreferences.class, (Provider) bluetoothPreferencesBuilderProvider)
        .put(SettingsFragment.class, (Provider) settingsPreferenceBuilderProvider)
        .put(SmsPreferenceFragment.class, (Provider) preferenceListBuilderProvider)
        .build();
  }

  /**
   * Same wrapping as for activities, also called only from injectApplication.
   */
  private DispatchingAndroidInjector<Fragment> fragmentDispatchingInjector() {
    return DispatchingAndroidInjector_Factory.<
        Fragment>newDispatchingAndroidInjector(fragmentInjectorMap());
  }

  /**
   * Collections.singletonMap gives an immutable one-entry map. NotificationService is the only
   * service this dispatcher can inject; any other service class finds no factory.
   */
  private Map<Class<? extends Service>, Provider<AndroidInjector.Factory<? extends Service>>>
      serviceInjectorMap() {
    return Collections
        .<Class<? extends Service>, Provider<AndroidInjector.Factory<? extends
            Service>>>singletonMap(
        NotificationService.class, (Provider) notificationServiceBuilderProvider);
  }

  private DispatchingAndroidInjector<Service> serviceDispatchingInjector() {
    return DispatchingAndroidInjector_Factory.<
        Service>newDispatchingAndroidInjector(serviceInjectorMap());
  }

  /**
   * Calls the module's static provide method with the stored module and application each time,
   * instead of going through appContextModule.
   */
  private Context appContext() {
    return ApplicationModule_ProvideContextFactory.provideContext(appModule, application);
  }

  /**
   * Creates a new AddressResolver on every call. Its GPS manager, geocoder and event bus are the
   * shared singletons, so only the resolver object itself differs between calls.
   */
  private AddressResolver createAddressResolver() {
    return new AddressResolver(
        appContext(), gpsManagerProvider.get(), locationGeocoderProvider.get(),
        eventBusProvider.get());
  }

  /**
   * Package-visible. Builds a fresh AddressResolver and passes it with coreModule to
   * WidgetStateFactory.provideWidgetState, returning that as the AddressLookupControl. Nothing is
   * cached, so each call yields its own resolver.
   */
  final AddressLookupControl provideLifecycleHelper() {
    return WidgetStateFactory.provideWidgetState(coreModule, createAddressResolver());
  }

  /**
   * Package-visible. Makes a new ShortcutViewModel on each call around the shared ShortcutDao2,
   * the same DAO the view-model map's provider uses.
   */
  final ShortcutViewModel createShortcutViewModel() {
    return new ShortcutViewModel(shortcutDaoProvider.get());
  }

}
