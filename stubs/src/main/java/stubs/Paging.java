package stubs;

import com.tordarex.home.bean.Page;

import java.util.ArrayList;
import java.util.List;

/**
 * STAND-IN helper of the platform server stand-in (tests and example runs only): cuts the page a
 * request asks for (index from 1; none = the first) out of a whole list.
 */
public class Paging<T> {

	public final ArrayList<T> items = new ArrayList<T>();
	public final Page page = new Page();

	public Paging(List<T> all, Page request, int size) {
		int index = request == null || request.getPageIndex() == null ? 1 : Math.max(1, request.getPageIndex());
		for (int i = (index - 1) * size; i < all.size() && i < index * size; i++) {
			items.add(all.get(i));
		}
		page.setPageIndex(index);
		page.setPageSize(size);
		page.setTotalPage((all.size() + size - 1) / size);
	}
}
