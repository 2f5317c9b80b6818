/*
 * Qualifier that selects AppModule's IO dispatcher binding instead of the unqualified Default one.
 */
package dev.bg.jetbird.di

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class IoDispatcher
