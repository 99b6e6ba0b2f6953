package io.cytelin

/**
 * A request received by the server; the adapters here read nothing from it.
 */
class Request
