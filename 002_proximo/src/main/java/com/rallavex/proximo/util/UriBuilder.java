package com.rallavex.proximo.util;

import java.net.URI;
import java.net.URISyntaxException;
import java.nio.charset.Charset;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URIBuilder;

public class UriBuilder extends URIBuilder {

  public UriBuilder() {
    super();
  }

  public UriBuilder(final String string) throws URISyntaxException {
    super(string);
  }

  public UriBuilder(final URI uri) {
    super(uri);
  }

  private String appendSegmentToPath(final String path, final String segment) {
    String aPath = (path != null && !path.isEmpty()) ? path : "/";
    if (aPath.charAt(aPath.length() - 1) == '/' && segment.startsWith("/")) {
      return aPath + segment.substring(1);
    }
    return ((aPath.charAt(aPath.length() - 1) != '/') && !segment.startsWith("/")) ? aPath + "/" + segment : aPath
        + segment;
  }

  /**
   * Sets the charset used for encoding the query parameters.
   *
   * <p>
   *
   * Clients should call this method <strong>before</strong> setting the
   * query parameters.
   *
   * @param charset
   *            the target charset.
   * @return the URIBuilder instance
   */
  @Override
  public UriBuilder setCharset(final Charset charset) {
    super.setCharset(charset);
    return this;
  }

  /**
   * Sets URI scheme.
   *
   * @param scheme
   *            scheme or {@code null} if the
   *            scheme should be removed.
   * @return the URIBuilder instance
   */
  @Override
  public UriBuilder setScheme(final String scheme) {
    super.setScheme(scheme);
    return this;
  }

  /**
   * Sets URI user info. <i>All</i> special characters that do
   * not belong to the {@code unreserved},
   * {@code punct}, {@code digit}, or {@code alpha} character classes
   * specified by the RFC 2396
   * will be <a href="#encoding">URI encoded</a>.
   *
   * @param userInfo
   *            user info or {@code null} if the
   *            user info should be removed.
   * @return the URIBuilder instance
   */
  @Override
  public UriBuilder setUserInfo(final String userInfo) {
    super.setUserInfo(userInfo);
    return this;
  }

  /**
   * Sets URI user info. <i>All</i> special characters that do
   * not belong to the {@code unreserved},
   * {@code punct}, {@code digit}, or {@code alpha} character classes
   * specified by the RFC 2396
   * will be <a href="#encoding">URI encoded</a>.
   *
   * @param username
   *            user name
   * @param password
   *            password
   * @return the URIBuilder instance
   */
  @Override
  public UriBuilder setUserInfo(final String username, final String password) {
    super.setUserInfo(username, password);
    return this;
  }

  /**
   * Sets URI host. <i>All</i> special characters that do
   * not belong to the {@code unreserved},
   * {@code punct}, {@code digit}, or {@code alpha} character classes
   * specified by the RFC 2396
   * will be <a href="#encoding">URI encoded</a>.
   *
   * @param host
   *            host or {@code null} if the
   *            host should should be removed.
   * @return the URIBuilder instance
   */
  @Override
  public UriBuilder setHost(final String host) {
    super.setHost(host);
    return this;
  }

  /**
   * Sets URI port.
   *
   * @param port
   *            port or negative value if the
   *            port should should be removed.
   * @return the URIBuilder instance
   */
  @Override
  public UriBuilder setPort(final int port) {
    super.setPort(port);
    return this;
  }

  /**
   * Sets URI path. This parameter is expected to be in a decoded
   * form and will be
   * <a href="#encoding">URI encoded</a>.
   *
   * @param path
   *            URI path or {@code null} if the query
   *            path should be removed.
   * @return the URIBuilder instance
   */
  @Override
  public UriBuilder setPath(final String path) {
    super.setPath(path);
    return this;
  }

  /**
   * <p>
   * Appends the given sub path to the existing path of this builder seperated
   * by a "/".
   *
   * @param path
   *            The sub path which shall be appended to the existing path of
   *            this {@code UriBuilder}. If the sub path is {@code null},
   *            empty or "/" nothing will be added to the path.
   *
   * @return this {@code UriBuilder} instance.
   */
  public UriBuilder addPath(final String path) {
    if (path != null && !path.isEmpty() && !"/".equals(path)) {
      setPath(appendSegmentToPath(getPath(), path));
    }
    return this;
  }

  /**
   * <p>
   * Appends the given sub path to the existing path of this builder seperated
   * by a "/".
   *
   * @param paths
   *            Sub paths to add.
   *
   * @return this {@code UriBuilder} instance.
   */
  public UriBuilder addPaths(final String... paths) {
    for (String path : paths) {
      addPath(path);
    }
    return this;
  }

  /**
   * Removes query from URI.
   *
   * @return the URIBuilder instance
   */
  @Override
  public UriBuilder removeQuery() {
    super.removeQuery();
    return this;
  }

  /**
   * Sets query parameters.
   *
   * @return the URIBuilder instance
   */
  @Override
  public UriBuilder setParameters(final List<NameValuePair> nvps) {
    super.setParameters(nvps);
    return this;
  }

  /**
   * Adds query parameters.
   *
   * @return the URIBuilder instance
   */
  @Override
  public UriBuilder addParameters(final List<NameValuePair> nvps) {
    super.addParameters(nvps);
    return this;
  }

  /**
   * Sets query parameters.
   *
   * @return the URIBuilder instance
   */
  @Override
  public UriBuilder setParameters(final NameValuePair... nvps) {
    super.setParameters(nvps);
    return this;
  }

  /**
   * Adds parameter to URI query. The parameter name and value
   * are expected to be unescaped and may contain non ASCII
   * characters.
   *
   * @return the URIBuilder instance
   */
  @Override
  public UriBuilder addParameter(final String param, final String value) {
    super.addParameter(param, value);
    return this;
  }

  /**
   * Sets parameter of URI query overriding existing value if
   * set. The parameter name and value
   * are expected to be unescaped and may contain non ASCII
   * characters.
   *
   * @return the URIBuilder instance
   */
  @Override
  public UriBuilder setParameter(final String param, final String value) {
    super.setParameter(param, value);
    return this;
  }

  /**
   * Clears URI query parameters.
   *
   * @return the URIBuilder instance
   */
  @Override
  public UriBuilder clearParameters() {
    super.clearParameters();
    return this;
  }

  /**
   * Sets URI query.
   *
   * @return the URIBuilder instance
   */
  @Override
  public UriBuilder setCustomQuery(final String query) {
    super.setCustomQuery(query);
    return this;
  }

  /**
   * Sets URI fragment. <i>All</i> special characters that do
   * not belong to the {@code unreserved},
   * {@code punct}, {@code digit}, or {@code alpha} character classes
   * specified by the RFC 2396
   * will be <a href="#encoding">URI encoded</a>.
   *
   * @param fragment
   *            URI fragment or {@code null} if the
   *            fragment should be removed.
   * @return the URIBuilder instance
   */
  @Override
  public UriBuilder setFragment(final String fragment) {
    super.setFragment(fragment);
    return this;
  }

}
