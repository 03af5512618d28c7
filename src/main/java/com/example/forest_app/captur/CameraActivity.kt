/*
 * Reads three string extras from the launching intent, builds a CameraViewModel through its
 * factory and shows CameraActivityScreen in a full-screen scaffold. The view model is fetched
 * inside the setContent lambda, so the extras are read and the provider is queried whenever that
 * root content composes.
 */
package com.example.forest_app.captur

import android.os.Bundle

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.ui.Modifier
import androidx.lifecycle.ViewModelProvider

import camera.CameraActivityScreen
import camera.CameraViewModel
import camera.CameraViewModelFactory

import messenger.MessengerInfo

import topic.TopicFactory

class CameraActivity : ComponentActivity() {

    private lateinit var viewModel: CameraViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()

        setContent {
            // Intent로부터 필수 정보(reference, messenger, analysingParkingText) 전달받기
            val reference = intent.extras?.getString("reference") ?: return@setContent
            // If any of the three extras is absent, return@setContent ends the composition with no
            // UI drawn, and viewModel stays uninitialized.
            val messenger = intent.extras?.getString("messenger") ?: return@setContent
            val analysingParkingText = intent.extras?.getString("analysingParkingText") ?: return@setContent

            // The result is nullable, and the !! below throws NullPointerException if this returns
            // null.
            val messengerSetting = MessengerInfo.getMessengerSetting(messenger)

            // The provider is scoped to this activity, so the factory only builds a view model the
            // first time; later calls return the stored instance, including after a configuration
            // change.
            viewModel = ViewModelProvider(
                this,
                CameraViewModelFactory(TopicFactory(reference), messengerSetting!!, analysingParkingText)
            ).get(
                CameraViewModel::class.java
            )

            Scaffold(modifier = Modifier.fillMaxSize()) { innerPadding ->
                Column(
                    modifier = Modifier.padding(innerPadding)
                ) {
                    Surface(
                        modifier = Modifier.fillMaxSize(),
                        color = MaterialTheme.colorScheme.background
                    ) {
                        // Back from the screen closes the whole activity with finish().
                        CameraActivityScreen(
                            viewModel = viewModel,
                            onBackClicked = { finish() }
                        )
                    }
                }
            }
        }
    }
}
