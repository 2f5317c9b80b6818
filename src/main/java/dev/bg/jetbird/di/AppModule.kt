/*
 * Tells Hilt how to build app-wide objects: the two coroutine dispatchers, and the repositories
 * that need a context, other repositories or a dispatcher. The unqualified dispatcher is Default
 * and the IoDispatcher-qualified one is IO, so a constructor asking for a plain
 * CoroutineDispatcher gets Default.
 */
package dev.bg.jetbird.di

import android.content.Context
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import dev.bg.jetbird.repository.ConnectivityRepositoryImpl
import dev.bg.jetbird.repository.LogRepositoryImpl
import dev.bg.jetbird.repository.PreferencesRepositoryImpl
import dev.bg.jetbird.repository.ProfileRepositoryImpl
import dev.bg.jetbird.repository.VpnRepositoryImpl
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

@Module
@InstallIn(SingletonComponent::class)
object AppModule {
    @Provides
    fun provideDefaultDispatcher(): CoroutineDispatcher = Dispatchers.Default

    @Provides
    @IoDispatcher
    fun provideIoDispatcher(): CoroutineDispatcher = Dispatchers.IO

    /**
     * The dispatcher here is the unqualified one, so the profile repository runs its work on
     * Default, not IO.
     */
    @Provides
    @Singleton
    fun provideProfileRepository(
        @ApplicationContext context: Context,
        preferencesRepository: PreferencesRepositoryImpl,
        logRepository: LogRepositoryImpl,
        dispatcher: CoroutineDispatcher,
    ) = ProfileRepositoryImpl(context, preferencesRepository, logRepository, dispatcher)

    @Provides
    @Singleton
    fun provideVpnRepository() = VpnRepositoryImpl()

    @Provides
    @Singleton
    fun provideConnectivityRepository(@ApplicationContext context: Context) =
        ConnectivityRepositoryImpl(context)
}
