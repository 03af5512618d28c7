package topic

/**
 * Made from the reference that the camera screen is launched with.
 */
class TopicFactory(val reference: String)
