/*
 * Holds seven view model providers, one per view model class, each a bare SwitchingProvider with
 * no DoubleCheck wrapper, so every get on one of them constructs a new view model from the shared
 * singleton repositories.
 */
package dev.bg.jetbird;

import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory$ViewModelFactoriesEntryPoint;
import dagger.hilt.internal.GeneratedComponent;

public final class DaggerJetBird_HiltComponents_SingletonC$ViewModelCImpl implements HiltViewModelFactory$ViewModelFactoriesEntryPoint, GeneratedComponent {
    /**
     * The fields are public and non-final, so they can be assigned from outside this class after
     * construction.
     */
    public DaggerJetBird_HiltComponents_SingletonC$SingletonCImpl$SwitchingProvider homeViewModelProvider;
    public DaggerJetBird_HiltComponents_SingletonC$SingletonCImpl$SwitchingProvider logViewModelProvider;
    public DaggerJetBird_HiltComponents_SingletonC$SingletonCImpl$SwitchingProvider navigationViewModelProvider;
    public DaggerJetBird_HiltComponents_SingletonC$SingletonCImpl$SwitchingProvider profileViewModelProvider;
    public DaggerJetBird_HiltComponents_SingletonC$SingletonCImpl$SwitchingProvider routeSelectorViewModelProvider;
    public DaggerJetBird_HiltComponents_SingletonC$SingletonCImpl$SwitchingProvider settingsViewModelProvider;
    public DaggerJetBird_HiltComponents_SingletonC$SingletonCImpl$SwitchingProvider setupViewModelProvider;
}
