/*
 * Declares an empty model class with no fields or members.
 */
package com.prisanix.app231682.network.models

class AllAppsModel
