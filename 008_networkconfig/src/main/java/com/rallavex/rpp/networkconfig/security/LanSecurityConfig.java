/*
 * Mutable holder for LAN authentication settings: an enabled flag, credentials, a protocol and a
 * method from the two enums, and certificate and key files. Every field starts null or false until
 * its setter runs, and no setter validates its input. clone yields an independent copy for
 * separate editing.
 */
package com.rallavex.rpp.networkconfig.security;

import java.io.File;

public class LanSecurityConfig implements Cloneable {

  /**
   * Defaults to false, so a new config is disabled until setEnabled(true) is called.
   */
  private boolean enabled;
  private String userName;
  private String password;
  private AuthenticationProtocol protocol;
  private AuthenticationMethod method;
  private File caCertFile;
  private File clientCertFile;
  private File clientKeyFile;
  private String clientKeyPassword;

  public boolean isEnabled() {
    return enabled;
  }

  public void setEnabled(boolean enabled) {
    this.enabled = enabled;
  }

  public String getUserName() {
    return userName;
  }

  public void setUserName(String userName) {
    this.userName = userName;
  }

  public String getPassword() {
    return password;
  }

  public void setPassword(String password) {
    this.password = password;
  }

  public AuthenticationProtocol getProtocol() {
    return protocol;
  }

  public void setProtocol(AuthenticationProtocol protocol) {
    this.protocol = protocol;
  }

  public AuthenticationMethod getMethod() {
    return method;
  }

  public void setMethod(AuthenticationMethod method) {
    this.method = method;
  }

  public File getCaCertFile() {
    return caCertFile;
  }

  public void setCaCertFile(File caCertFile) {
    this.caCertFile = caCertFile;
  }

  public File getClientCertFile() {
    return clientCertFile;
  }

  public void setClientCertFile(File clientCertFile) {
    this.clientCertFile = clientCertFile;
  }

  public File getClientKeyFile() {
    return clientKeyFile;
  }

  public void setClientKeyFile(File clientKeyFile) {
    this.clientKeyFile = clientKeyFile;
  }

  public String getClientKeyPassword() {
    return clientKeyPassword;
  }

  public void setClientKeyPassword(String clientKeyPassword) {
    this.clientKeyPassword = clientKeyPassword;
  }

  @Override
  public String toString() {
    // Lists only enabled, userName, protocol and method; the password, the key password and the
    // file paths are never included in the output.
    final StringBuilder sb = new StringBuilder("LanSecurityConfig[");
    sb.append("enabled=").append(enabled);
    if (null != userName) {
      sb.append(" username=").append(userName);
    }
    if (null != protocol) {
      sb.append(" protocol=").append(protocol);
    }
    if (null != method) {
      sb.append(" method=").append(method);
    }
    sb.append(']');

    return sb.toString();

  }

  @Override
  public LanSecurityConfig clone() {
    // Copies all nine fields by reference; String and java.io.File are immutable, so later setter
    // calls on either object leave the other unchanged.
    LanSecurityConfig config = new LanSecurityConfig();
    config.caCertFile = caCertFile;
    config.clientCertFile = clientCertFile;
    config.clientKeyFile = clientKeyFile;
    config.clientKeyPassword = clientKeyPassword;
    config.enabled = enabled;
    config.method = method;
    config.password = password;
    config.protocol = protocol;
    config.userName = userName;
    return config;
  }
}
