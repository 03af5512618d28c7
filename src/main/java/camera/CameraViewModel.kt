/*
 * Holds the values the camera screen is built from. The factory passes its three values to a new
 * CameraViewModel on every create call and ignores modelClass, so its unchecked cast is correct
 * only when CameraViewModel itself is requested.
 */
package camera

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import messenger.MessengerSetting
import topic.TopicFactory

class CameraViewModel(
    val topicFactory: TopicFactory,
    val messengerSetting: MessengerSetting,
    val analysingParkingText: String
) : ViewModel()

class CameraViewModelFactory(
    private val topicFactory: TopicFactory,
    private val messengerSetting: MessengerSetting,
    private val analysingParkingText: String
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        CameraViewModel(topicFactory, messengerSetting, analysingParkingText) as T
}
