/*
 * Declares generic storage operations for entities of type T: single or list insert, a limited
 * filtered query, filtered update and delete, and delete-all and query-all.
 */
package com.iflytek.statssdk.interfaces;

import java.util.List;

/**
 *
 * 通用的上传实体管理接口
 * @see DbLogOperate
 * @see LogOperate
 * @FileName: EntityDao
 */
public interface EntityDao<T> {
	public int insert(T Tentity);

	public int insert(List<T> entity);

	public List<T> query(int limit, String... selection);

	public void update(T Tentity, String... where);

	public void delete(String... where);

	public void deleteAll();

	public List<T> queryAll();
}
