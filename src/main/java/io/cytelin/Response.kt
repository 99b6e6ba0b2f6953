package io.cytelin

/**
 * The response sent back to the client.
 */
class Response
