/*
 * Marker interface for DAOs; it declares no methods, so implementing it requires nothing.
 */
package com.q1.sdk.database.dao;

interface BaseDao<T>
{
}
