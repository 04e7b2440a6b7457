package events;

/**
 * Posted on the event bus when a screen asks for the app's open statistics to be reported.
 */
public class OpenStatisticEvent {
}
