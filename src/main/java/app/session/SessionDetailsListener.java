/*
 * Callback that receives one SessionDetails value per call.
 */
package app.session;

public interface SessionDetailsListener {

  int DEFAULT_VALUE = 0;

  void onSessionDetails(app.session.SessionDetails sessionDetails);
}
