/*
 * Declares an empty class, stored as JSON by the type converter.
 */
package com.prisanix.app231682.network.response

class FeaturedMedia
