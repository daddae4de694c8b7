/*
 * Contract for reading and replacing a single stored process name.
 */
package app.session;

public interface ProcessNameAccessor {

  int DEFAULT_VALUE = 0;

  String getProcessName();

  void setProcessName(String processName);
}
