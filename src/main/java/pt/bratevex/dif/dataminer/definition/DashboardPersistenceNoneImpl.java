/*
 * Implements IDashboardPersistence with no storage behind it: isAvailable returns false and
 * loadConfigurations hands back the manager unchanged. Every other operation throws
 * UnsupportedOperationException, so a caller that skips the isAvailable check gets an exception.
 */
package pt.bratevex.dif.dataminer.definition;

import pt.bratevex.dif.exception.BusinessException;

public class DashboardPersistenceNoneImpl implements IDashboardPersistence {

	@Override
	public boolean isAvailable() {
		return false;
	}

	@Override
	public DashboardManager loadConfigurations(DashboardManager dashboardManager) {
		return dashboardManager;
	}

	@Override
	public void loadIndicatorConfiguration(IIndicator indicator) {
		throw new UnsupportedOperationException("No persistence implementation!");
	}

	@Override
	public void removeIndicatorConfiguration(IIndicator indicator) {
		throw new UnsupportedOperationException("No persistence implementation!");
	}

	@Override
	public void removeIndicatorConfiguration(String indicatorID) {
		throw new UnsupportedOperationException("No persistence implementation!");
	}

	@Override
	public void saveAreaConfiguration(Area area) throws BusinessException {
		throw new UnsupportedOperationException("No persistence implementation!");
	}

	@Override
	public void saveIndicatorConfiguration(IIndicator indicator) {
		throw new UnsupportedOperationException("No persistence implementation!");
	}

}
