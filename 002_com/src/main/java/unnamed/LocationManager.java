/*
 * A singleton that asks the system location service for single fixes, reverse-geocodes each fix
 * into an address in the Chinese locale, and stores it as a BDLocation built from province, city,
 * district and street. init must run first, because without it requestLocation does nothing. Every
 * registered listener receives the new location, in the order they were added. A fix that cannot
 * be geocoded reaches no listener and leaves the last location unchanged.
 */
package unnamed;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.os.Looper;

import com.baidu.location.BDLocation;
import com.baidu.location.d;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Locates the device through the system location service and turns the fix into an address
 * (province, city, district, street) for the registered listeners. The last address is kept.
 * Without a provider or the location permission no address is delivered.
 */
public class LocationManager implements LocationListener {

    private static final LocationManager instance = new LocationManager();

    private final List<d> listeners = new ArrayList<>();
    private Context context;
    private android.location.LocationManager systemManager;
    private BDLocation lastLocation;

    public static LocationManager getInstance() {
        return instance;
    }

    public BDLocation getLastLocation() {
        return lastLocation;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
        systemManager = (android.location.LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
    }

    public void addListener(d listener) {
        // Duplicates are ignored, so a listener is called once per fix however often it is added.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(d listener) {
        listeners.remove(listener);
    }

    public void start() {
        requestLocation();
    }

    /**
     * Asks every enabled provider for one fix.
     */
    public void requestLocation() {
        if (systemManager == null) {
            return;
        }
        try {
            for (String provider : systemManager.getProviders(true)) {
                // Each enabled provider answers on its own, so one request can deliver several
                // fixes, and so several listener callbacks. The callbacks run on the main looper.
                systemManager.requestSingleUpdate(provider, this, Looper.getMainLooper());
            }
        } catch (SecurityException e) {
            // no location permission: nothing is delivered
        }
    }

    public void stop() {
        if (systemManager != null) {
            // Also cancels any single-update requests that have not yet been answered.
            systemManager.removeUpdates(this);
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        List<Address> addresses;
        try {
            // Only the first match is requested, and an I/O error drops the fix without notifying
            // anyone.
            addresses = new Geocoder(context, Locale.CHINA).getFromLocation(location.getLatitude(), location.getLongitude(), 1);
        } catch (IOException e) {
            return;
        }
        if (addresses == null || addresses.isEmpty()) {
            return;
        }
        Address address = addresses.get(0);
        lastLocation = new BDLocation(address.getAdminArea(), address.getLocality(),
                address.getSubLocality(), address.getThoroughfare());
        // Iterating over a copy lets a listener remove itself during its callback without breaking
        // the loop.
        for (d listener : new ArrayList<>(listeners)) {
            listener.a(lastLocation);
        }
    }
}
