/*
 * Holds a user's name fields and converts them to and from StringEncodingSupport's named-field
 * text, the form StringEncoding decodes for this type through fromString. toString writes the four
 * fields in a fixed order, and fromString reads them back in that same order, with a field that
 * was null on writing coming back as null.
 */
package com.rallavex.proximo.shared.metadata.utils;

import java.io.Serializable;

public class UserInfoReference implements Serializable {

  private static final long serialVersionUID = 1L;
  private String username;
  private String domain;
  private String firstName;
  private String lastName;

  public String getUsername() {
    return username;
  }

  public String getDomain() {
    return domain;
  }

  public String getFirstName() {
    return firstName;
  }

  public String getLastName() {
    return lastName;
  }

  /**
   * A null string gives an instance with all fields null. For " username=3:bob lastName=2:Li",
   * domain and firstName read as null without moving the cursor, so lastName is still found.
   */
  public static UserInfoReference fromString(String s) {
    UserInfoReference inst = new UserInfoReference();
    if (null != s) {
      StringEncodingSupport.StringPos pos = new StringEncodingSupport.StringPos(s);
      inst.username = StringEncodingSupport.decode("username", pos);
      inst.domain = StringEncodingSupport.decode("domain", pos);
      inst.firstName = StringEncodingSupport.decode("firstName", pos);
      inst.lastName = StringEncodingSupport.decode("lastName", pos);

    }
    return inst;
  }

  @Override
  public String toString() {
    // The fields must stay in the order fromString reads them; otherwise later fields would read
    // back as null.
    StringBuilder sb = new StringBuilder();

    StringEncodingSupport.encode(sb, "username", username);
    StringEncodingSupport.encode(sb, "domain", domain);
    StringEncodingSupport.encode(sb, "firstName", firstName);
    StringEncodingSupport.encode(sb, "lastName", lastName);
    return sb.toString();
  }

  public void setUsername(String username) {
    this.username = username;
  }

  public void setDomain(String domain) {
    this.domain = domain;
  }

  public void setFirstName(String firstName) {
    this.firstName = firstName;
  }

  public void setLastName(String lastName) {
    this.lastName = lastName;
  }
}
