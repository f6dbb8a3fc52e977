/*
 * Starts process-wide services when the application is created, in a fixed order: super.onCreate,
 * the static instance, an esperandro serializer built on Factory's shared Gson, Firebase, the
 * Facebook SDK, and last the Dagger app component built around this Application. The user
 * component is a child of that app component, made from a UserDetails by createUserComponent, so
 * it can only be created after onCreate has run. delUserComponent drops it, and getUserComponent
 * then returns null.
 */
package com.valvira.tennispalpro;

import android.app.Application;

import com.facebook.FacebookSdk;
import com.google.firebase.FirebaseApp;
import com.valvira.tennispalpro.api.Factory;
import com.valvira.tennispalpro.data.UserDetails;
import com.valvira.tennispalpro.modules.AppComponent;
import com.valvira.tennispalpro.modules.AppModule;
import com.valvira.tennispalpro.modules.DaggerAppComponent;
import com.valvira.tennispalpro.modules.UserComponent;
import com.valvira.tennispalpro.modules.UserModule;

import java.lang.reflect.Type;

import de.devland.esperandro.Esperandro;
import de.devland.esperandro.serialization.Serializer;

/**
 * The application: holds the app graph, and the user graph while someone is signed in.
 */
public class App extends Application {

    /**
     * Assigned in onCreate, so getAppInstance returns null until the application has been created.
     */
    private static App appInstance;

    private AppComponent appComponent;
    private UserComponent userComponent;

    public static App getAppInstance() {
        return appInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appInstance = this;
        // Prefs keeps UserDetails and UserBadgeCounts as objects: esperandro stores them as JSON.
        Esperandro.setSerializer(new Serializer() {
            @Override
            public String serialize(Object object) {
                return Factory.gson().toJson(object);
            }

            @Override
            public <T> T deserialize(String serializedObject, Class<T> clazz) {
                return Factory.gson().fromJson(serializedObject, clazz);
            }
        });
        FirebaseApp.initializeApp(this);
        FacebookSdk.sdkInitialize(this);
        appComponent = DaggerAppComponent.builder().appModule(new AppModule(this)).build();
    }

    public AppComponent getAppComponent() {
        return appComponent;
    }

    public UserComponent getUserComponent() {
        return userComponent;
    }

    public void createUserComponent(UserDetails userDetails) {
        // Replaces any existing user component. appComponent must already be built, or this throws
        // a NullPointerException.
        userComponent = appComponent.plus(new UserModule(userDetails));
    }

    public void delUserComponent() {
        userComponent = null;
    }
}
