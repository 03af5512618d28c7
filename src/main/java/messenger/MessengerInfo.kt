package messenger

class MessengerSetting(val name: String)

/**
 * The messengers that can launch the camera screen, by name.
 */
object MessengerInfo {
    /**
     * Names are matched exactly and with case, so "Kakao" or any other name gets null.
     */
    private val settings = listOf("kakao", "line", "telegram")
        .associateWith { MessengerSetting(it) }

    /** The setting registered under [messenger], or null for a name it does not know. */
    fun getMessengerSetting(messenger: String): MessengerSetting? = settings[messenger]
}
