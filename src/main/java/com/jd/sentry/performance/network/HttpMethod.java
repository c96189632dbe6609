package com.jd.sentry.performance.network;

/**
 * Enum of HTTP methods supported by this SDK.
 */
public enum HttpMethod {
  /**
   * Value of HTTP GET method.
   */
  GET,

  /**
   * Value of HTTP POST method.
   */
  POST,

  /**
   * Value of HTTP PUT method.
   */
  PUT,

  /**
   * Value of HTTP DELETE method.
   */
  DELETE,

  /**
   * Value of HTTP HEAD method.
   */
  HEAD,

  /**
   * Value of HTTP TRACE method.
   */
  TRACE,

  /**
   * Value of HTTP OPTIONS method.
   */
  OPTIONS,

  /**
   * Value of HTTP CONNECT method.
   */
  CONNECT
}
