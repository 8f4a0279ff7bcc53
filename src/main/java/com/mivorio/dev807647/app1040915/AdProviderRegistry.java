package com.mivorio.dev807647.app1040915;

import java.util.HashSet;
import java.util.Set;

/**
 * Knows which ad providers are switched on, by name ("facebook"). All start switched off.
 */
public final class AdProviderRegistry {
    private static final AdProviderRegistry instance = new AdProviderRegistry();

    private final Set<String> enabled = new HashSet<>();

    private AdProviderRegistry() {
    }

    public static AdProviderRegistry getInstance() {
        return instance;
    }

    public boolean isEnabled(String name) {
        return enabled.contains(name);
    }

    public void setEnabled(String name, boolean on) {
        if (on) {
            enabled.add(name);
        } else {
            enabled.remove(name);
        }
    }
}
