/*
 * Contract for storing dashboard configuration. A manager resolves it from the IoC registry and
 * passes its indicator load, save and remove calls to it. Callers check isAvailable to learn
 * whether any storage exists.
 */
package pt.bratevex.dif.dataminer.definition;

import pt.bratevex.dif.exception.BusinessException;

public interface IDashboardPersistence {
	
	boolean isAvailable();
	DashboardManager loadConfigurations(DashboardManager manager) throws BusinessException;
	void loadIndicatorConfiguration(IIndicator indicator) throws BusinessException;
	void removeIndicatorConfiguration(IIndicator indicator) throws BusinessException;
	void removeIndicatorConfiguration(String indicatorID) throws BusinessException;
	void saveAreaConfiguration(Area area) throws BusinessException;
	void saveIndicatorConfiguration(IIndicator indicator) throws BusinessException;
	
}
