package app.util.rxbus;

/**
 * A user logged in.
 */
public class LoginEvent {
}
