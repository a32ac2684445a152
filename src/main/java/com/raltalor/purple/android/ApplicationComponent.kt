/*
 * App-wide Dagger graph built from AppModule and AppDefaults; the Application and FirebaseService
 * are handed to the builder, and activityBinding opens each activity's subgraph.
 */
package com.raltalor.purple.android

import android.app.Application
import dagger.BindsInstance
import dagger.Component
import firebase.FirebaseService
import javax.inject.Singleton

@Singleton
@Component(modules = [AppModule::class, AppDefaults::class])
interface ApplicationComponent {
    fun inject(application: PurpleApplication)

    fun activityBinding(): ActivityBinding

    @Component.Builder
    interface Builder {
        @BindsInstance
        fun application(application: Application): Builder

        @BindsInstance
        fun firebaseService(firebaseService: FirebaseService): Builder

        fun build(): ApplicationComponent
    }
}
