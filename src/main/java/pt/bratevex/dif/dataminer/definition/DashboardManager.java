/*
 * Keeps one dashboard registry per instance ID in a static map: getInstance creates each registry
 * on first request and deleteDashboard removes it. Each registry holds areas by ID, named SQL
 * templates that start with a default one, and a persistence layer taken from the IoC registry.
 * Session access is tracked in three session attributes: a list of "area:indicator" strings for
 * direct access, a list of indicators for edit access and a list of managers for edit access. Each
 * grant method reads its list, creates it when absent, adds the entry once and stores the list
 * back. The has-access methods read those same attributes.
 */
package pt.bratevex.dif.dataminer.definition;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import pt.bratevex.dif.controller.interfaces.IDIFSession;
import pt.bratevex.dif.dataminer.DDMUtils;
import pt.bratevex.dif.dem.managers.IMessageManager;
import pt.bratevex.dif.exception.BusinessException;
import pt.bratevex.dif.ioc.DIFIoCRegistry;
import pt.bratevex.utils.common.StringUtils;

public class DashboardManager {
	
	/**
	 * Key under which the constructor registers the built-in SQL template in sqlTemplates.
	 */
	public static final String DEFAULT_TEMPLATE_ID = "default";

	/**
	 * Session attribute names: the first holds "area:indicator" strings, and the other two hold
	 * the indicator and manager objects granted edit access.
	 */
	private static final String DIRECT_INDICATORS_ACCESS_IN_SESSION = "directIndicatorsAccessInSession";
	private static final String INDICATORS_CHANGE_ACCESS_IN_SESSION = "indicatorsChangeAccessInSession";
	private static final String INDICATOR_MANAGERS_CHANGE_ACCESS_IN_SESSION = "indicatorManagersChangeAccessInSession";
	
	/**
	 * Shared by every caller. exists, deleteDashboard and getInstance are all synchronized on this
	 * class, so none of them reads or writes the map during another's change.
	 */
	private static Map<String, DashboardManager> instances = new HashMap<String, DashboardManager>();
	
	public static synchronized boolean exists(String instanceID){
		return instances.containsKey(instanceID);
	}
	
	public static synchronized void deleteDashboard(String instanceID){
		instances.remove(instanceID);
	}
	
	/**
	 * Creates and registers a manager the first time an ID is requested, so later calls with the
	 * same ID return that same object. A null ID is accepted as a HashMap key.
	 */
	public static synchronized DashboardManager getInstance(String instanceID){
		if(instances.get(instanceID) == null){
			instances.put(instanceID, new DashboardManager(instanceID));
		}
		return instances.get(instanceID);
	}
	
	/**
	 * Returns the shared map field itself, so changes made through it affect every caller.
	 */
	public static Map<String, DashboardManager> getInstances() {
		return instances;
	}
	
	/**
	 * The LinkedHashMap keeps areas in the order addArea stored them. setAreas replaces it with
	 * the caller's map.
	 */
	private Map<String, Area> areas = new LinkedHashMap<String, Area>();

	/**
	 * Resolved once for each manager when it is built. DashboardPersistenceNoneImpl reports itself
	 * unavailable and throws on load, save and remove.
	 */
	private IDashboardPersistence configPersistence = DIFIoCRegistry.getRegistry().getImplementation(IDashboardPersistence.class);
	private String defaultConfiguration;
	
	private String id;
	private Map<String, DashboardSQLTemplateData> sqlTemplates;
	/**
	 * Stays null until setVisibleConfigurationsAvailable is called.
	 */
	private Map<String, String> visibleConfigurationsAvailable = null;

	/**
	 * Private, so instances come only from getInstance.
	 */
	private DashboardManager(String id){
		this.sqlTemplates = new LinkedHashMap<String, DashboardSQLTemplateData>();
		this.id = id;
		DashboardSQLTemplateData defaultSQLTemplate = new DashboardSQLTemplateData(DEFAULT_TEMPLATE_ID, "select 1 \"id\", 1 \"key\", 'Test description' \"desc\", 10 \"value\", 20 \"value2\" from dual");
		// Adds a title and a description for every language the message manager supports, read
		// from that language's application messages.
		for (String language : DIFIoCRegistry.getRegistry().getImplementation(IMessageManager.class).getSupportedLanguages()) {
			Map<String, String> messages = DDMUtils.getDDMApplicationMessages(language);
			defaultSQLTemplate.addLanguage(
					language, 
					messages.get("indicator.template.default.title"), 
					messages.get("indicator.template.default.description"));
			// The put sits inside the loop, so the default template is registered only when at
			// least one language is supported. Each later pass puts the same object under the same
			// key again.
			this.sqlTemplates.put(DEFAULT_TEMPLATE_ID, defaultSQLTemplate);
		}
	}

	/**
	 * Stamps this manager's ID on the area before storing it under the area's own ID. An area
	 * whose ID is already present replaces the earlier one.
	 */
	public void addArea(Area area) {
		area.setManagerID(id);
		this.getAreas().put(area.getId(), area);
	}
	
	/**
	 * Builds a new indicator of the source's runtime class and copies its settings, restriction
	 * lists, SQL data, series and filters. It then adds the copy to destinationArea and returns
	 * it. The class must be instantiable through a no-argument constructor; otherwise the
	 * reflective call throws InstantiationException or IllegalAccessException.
	 */
	public IIndicator copyIndicator(IIndicator sourceIndicator, Area destinationArea, String newIndicatorID) throws InstantiationException, IllegalAccessException{
		
		IIndicator newIndicator = sourceIndicator.getClass().newInstance();
		
		newIndicator.setId(newIndicatorID);
		newIndicator.setAutoRefreshInterval(sourceIndicator.getAutoRefreshInterval());
		newIndicator.setDescription(sourceIndicator.getDescription());
		newIndicator.setDescriptionTitle(sourceIndicator.getDescriptionTitle());
		newIndicator.setEditable(sourceIndicator.isEditable());
		newIndicator.setGroupTitle(sourceIndicator.getGroupTitle());
		newIndicator.setHasTotalField(sourceIndicator.isHasTotalField());
		newIndicator.setHideMarkers(sourceIndicator.isHideMarkers());
		newIndicator.setLegend(sourceIndicator.isLegend());
		newIndicator.setLimitTopRecords(sourceIndicator.getLimitTopRecords());
		newIndicator.setMaxValue(sourceIndicator.getMaxValue());
		newIndicator.setOrigyn(sourceIndicator.getOrigyn());
		// Null restriction lists are left unset. Non-null ones are copied into new lists, so edits
		// to the copy's lists do not reach the source's lists.
		if (sourceIndicator.getRestrictToGroups() != null) {
			newIndicator.setRestrictToGroups(new ArrayList<String>(sourceIndicator.getRestrictToGroups())); 			
		}
		if (sourceIndicator.getRestrictToProfiles() != null) {
			newIndicator.setRestrictToProfiles(new ArrayList<String>(sourceIndicator.getRestrictToProfiles())); 			
		}
		newIndicator.setTimeKeys(sourceIndicator.isTimeKeys());
		newIndicator.setTitle(sourceIndicator.getTitle());
		newIndicator.setUnitSuffix(sourceIndicator.getUnitSuffix());
		newIndicator.setUseMinutes(sourceIndicator.isUseMinutes());
		newIndicator.setxAxisTitle(sourceIndicator.getxAxisTitle());
		newIndicator.setyAxisTitle(sourceIndicator.getyAxisTitle());
		
		// Both indicators share one runtime class, so when the new one implements IIndicatorSQL,
		// the cast of the source also succeeds.
		if (newIndicator instanceof IIndicatorSQL){
			
			IIndicatorSQL newIndicatorSQL = (IIndicatorSQL)newIndicator;
			IIndicatorSQL sourceIndicatorSQL = (IIndicatorSQL)sourceIndicator;

			newIndicatorSQL.setDataSourceDescription(sourceIndicatorSQL.getDataSourceDescription());
			newIndicatorSQL.setMaterializedViews(sourceIndicatorSQL.getMaterializedViews());
			newIndicatorSQL.setQuerySQL(sourceIndicatorSQL.getQuerySQL());
			
		}
		
		// Each series is rebuilt from its chart type, unit name, description and value field; only
		// these four values carry over.
		List<Series> newSeries = new ArrayList<Series>();
		for (Series serie : sourceIndicator.getSeries()) {
			newSeries.add(new Series(
					serie.getChartType(),
					serie.getUnitName(),
					serie.getDescription(),
					serie.getValueField()));
		}
		newIndicator.setSeries(newSeries);
		
		// Filters are rebuilt through the constructor, and then the profile binding, LOV query and
		// type are set. LOV items, when present, are copied into a new HashMap.
		List<Filter> newFilters = new ArrayList<Filter>();
		for (Filter filter : sourceIndicator.getFilters()) {
			Filter newFilter = new Filter(
					filter.getId(),
					filter.getTitle(),
					filter.getDescription(),
					filter.getFilterSQLTemplate(),
					filter.getFilterDataset(), 
					filter.getDataSetDescField(), 
					filter.getDefaultValue());
			
			newFilter.setBindToProfileID(filter.getBindToProfileID());
			if (filter.getLovItems() != null) {
				newFilter.setLovItems(new HashMap<String, String>(filter.getLovItems()));
			}
			newFilter.setLovQuerySQL(filter.getLovQuerySQL());
			newFilter.setType(filter.getType());
			newFilters.add(newFilter);
		}

		newIndicator.setFilters(newFilters);
		
		// The copy is attached to an area only here, after all of its fields are set.
		destinationArea.addIndicator(newIndicator);
		
		return newIndicator;
		
	}

	public Map<String, Area> getAreas() {
		return areas;
	}

	/**
	 * Every area, dashboard and indicator in the incoming map gets this manager's ID before the
	 * map replaces the current one. The map object itself is kept as given.
	 */
	public void setAreas(Map<String, Area> areas) {
		for(Area area: areas.values()){
			area.setManagerID(this.id);
			for(DashBoard dashboard : area.getDashBoards().values()){
				dashboard.setManagerID(this.id);
			}
			for(IIndicator indicator : area.getIndicators().values()){
				indicator.setManagerID(this.id);
			}
		}
		this.areas = areas;
	}

	/**
	 * Collects the distinct area IDs found before the first colon of each direct-access entry in
	 * the session, in first-seen order. Blank entries are skipped, and a missing attribute yields
	 * an empty list. Example: entries "a1:i1", "a1:i2" and "a2:i3" give [a1, a2].
	 */
	public List<String> getAreasWithDirectAccess(IDIFSession session) {
		
		List<String> directAccesses = (List<String>)session.getAttribute(DIRECT_INDICATORS_ACCESS_IN_SESSION);
		List<String> directAccessAreas = new ArrayList<String>();
		
		if(directAccesses != null){
			for(String directAccessID : directAccesses){
				if(StringUtils.isNotBlank(directAccessID)){
					String areaID = directAccessID.split(":")[0];
					if(!directAccessAreas.contains(areaID)){
						directAccessAreas.add(areaID);
					}
				}
			}
		}
		
		return directAccessAreas;
		
	}
	
	public String getDefaultConfiguration() {
		return defaultConfiguration;
	}

	public void setDefaultConfiguration(String defaultConfiguration) {
		this.defaultConfiguration = defaultConfiguration;
	}

	public String getId() {
		return id;
	}

	/**
	 * Returns the distinct indicator parts that follow the first colon, for entries whose area
	 * part equals areaID, in first-seen order. Example: entries "a1:i1", "a2:i3" and "a1:i1" with
	 * areaID "a1" give [i1].
	 */
	public List<String> getIndicatorsWithDirectAccessForArea(IDIFSession session, String areaID) {
	
		List<String> directAccesses = (List<String>)session.getAttribute(DIRECT_INDICATORS_ACCESS_IN_SESSION);
		List<String> directAccessIndicators = new ArrayList<String>();
		
		if(directAccesses != null){
			for(String directAccessID : directAccesses){
				if(StringUtils.isNotBlank(directAccessID)){
					String directAreaID = directAccessID.split(":")[0];
					String directIndicatorID = directAccessID.split(":")[1];
					if(areaID.equals(directAreaID) && !directAccessIndicators.contains(directIndicatorID)){
						directAccessIndicators.add(directIndicatorID);
					}
				}
			}
		}
		
		return directAccessIndicators;
		
	}

	public Map<String, DashboardSQLTemplateData> getSqlTemplates() {
		return sqlTemplates;
	}

	public void setSqlTemplates(Map<String, DashboardSQLTemplateData> sqlTemplates) {
		this.sqlTemplates = sqlTemplates;
	}

	public int getTotalAreas() {
		return this.getAreas().size();
	}

	/**
	 * Sums the indicator counts of all areas; a manager with no areas gives 0.
	 */
	public int getTotalIndicators() {
		int total = 0;
		for (Area area : this.getAreas().values()) {
			total += area.getIndicators().size();
		}
		return total;
	}

	public Map<String, String> getVisibleConfigurationsAvailable() {
		return visibleConfigurationsAvailable;
	}

	public void setVisibleConfigurationsAvailable(Map<String, String> visibleConfigurationsAvailable) {
		this.visibleConfigurationsAvailable = visibleConfigurationsAvailable;
	}
	
	/**
	 * Uses each indicator's own area ID rather than the key it is stored under in areas.
	 */
	public void grantDirectAccessToAllIndicators(IDIFSession session) {
		
		for (Area area : this.getAreas().values()) {
			
			for (IIndicator indicator : area.getIndicators().values()) {
				grantDirectAccessToIndicator(session, indicator.getAreaID(), indicator.getId());
			}
			
		}
				
	}

	/**
	 * areaID must name an area present in this manager, because the result of get is used
	 * directly.
	 */
	public void grantDirectAccessToAllIndicators(IDIFSession session, String areaID) {
		for (IIndicator indicator : this.getAreas().get(areaID).getIndicators().values()) {
			grantDirectAccessToIndicator(session, indicator.getAreaID(), indicator.getId());
		}
		
	}

	/**
	 * Entries are "areaID:indicatorID" strings, the format the direct-access readers split on the
	 * colon. When the attribute is missing, a new list is created, which is why the list is always
	 * written back to the session at the end.
	 */
	public void grantDirectAccessToIndicator(IDIFSession session, String areaID, String indicatorID) {
		
		List<String> directAccesses = (List<String>)session.getAttribute(DIRECT_INDICATORS_ACCESS_IN_SESSION);
		String compositeID = areaID+":"+indicatorID;
		
		if(directAccesses == null){
			directAccesses = new ArrayList<String>();	
		}
		
		if(!directAccesses.contains(compositeID)){
			directAccesses.add(compositeID);
		}
		
		session.addAttribute(DIRECT_INDICATORS_ACCESS_IN_SESSION, directAccesses);
		
	}

	/**
	 * Records this manager in the session so that hasEditAccessToIndicator accepts every indicator
	 * whose managerID resolves to it. It then grants direct access to all current indicators.
	 */
	public void grantEditAccessToAllIndicators(IDIFSession session) {
			
		List<DashboardManager> editAccesses = (List<DashboardManager>)session.getAttribute(INDICATOR_MANAGERS_CHANGE_ACCESS_IN_SESSION);
		
		if(editAccesses == null){
			editAccesses = new ArrayList<DashboardManager>();	
		}
		
		// DashboardManager does not override equals, so this check compares object identity.
		if(!editAccesses.contains(this)){
			editAccesses.add(this);
		}
		
		session.addAttribute(INDICATOR_MANAGERS_CHANGE_ACCESS_IN_SESSION, editAccesses);
		
		for (Area area : this.getAreas().values()) {
			
			for (IIndicator indicator : area.getIndicators().values()) {
				grantDirectAccessToIndicator(session, indicator.getAreaID(), indicator.getId());
			}
			
		}
				
	}

	/**
	 * Grants edit access to one indicator and, through grantDirectAccessToIndicator, direct access
	 * to it as well.
	 */
	public void grantEditAccessToIndicator(IDIFSession session, IIndicator indicator) {
		
		List<IIndicator> editAccesses = (List<IIndicator>)session.getAttribute(INDICATORS_CHANGE_ACCESS_IN_SESSION);
		
		if(editAccesses == null){
			editAccesses = new ArrayList<IIndicator>();	
		}
		
		if(!editAccesses.contains(indicator)){
			editAccesses.add(indicator);
		}
		
		session.addAttribute(INDICATORS_CHANGE_ACCESS_IN_SESSION, editAccesses);
		
		grantDirectAccessToIndicator(session, indicator.getAreaID(), indicator.getId());
		
	}
	
	/**
	 * True only when the session list holds exactly "areaID:indicatorID". A missing list gives
	 * false.
	 */
	public boolean hasDirectAccessToIndicator(IDIFSession session, String areaID, String indicatorID){
		List<String> directAccesses = (List<String>)session.getAttribute(DIRECT_INDICATORS_ACCESS_IN_SESSION);
		String compositeID = areaID+":"+indicatorID;
		return directAccesses != null && directAccesses.contains(compositeID);
	}

	/**
	 * Edit access holds when the indicator itself was granted, or when its owning manager was
	 * granted through grantEditAccessToAllIndicators.
	 */
	public boolean hasEditAccessToIndicator(IDIFSession session, IIndicator indicator){
		
		List<IIndicator> editAccessesIndicators = (List<IIndicator>)session.getAttribute(INDICATORS_CHANGE_ACCESS_IN_SESSION);
		// getInstance creates and registers a new manager when none exists for the indicator's
		// managerID.
		DashboardManager indicatorManager = DashboardManager.getInstance(indicator.getManagerID());
		List<DashboardManager> editAccessesManagers = (List<DashboardManager>)session.getAttribute(INDICATOR_MANAGERS_CHANGE_ACCESS_IN_SESSION);
		
		return (editAccessesIndicators != null && editAccessesIndicators.contains(indicator)) || (editAccessesManagers != null && editAccessesManagers.contains(indicatorManager)); 
		
	}
	
	/**
	 * DashboardPersistenceNoneImpl returns false here and throws UnsupportedOperationException
	 * from the load, save and remove calls below, which pass straight through to it.
	 */
	public boolean isPersistenceLayerAvailable(){
		return this.configPersistence.isAvailable();
	}

	public void loadIndicatorFromPersistenceLayer(IIndicator indicator) throws BusinessException {
		this.configPersistence.loadIndicatorConfiguration(indicator);
	}

	public void removeIndicatorFromPersistenceLayer(IIndicator indicator) throws BusinessException {
		this.configPersistence.removeIndicatorConfiguration(indicator);
	}
	
	public void removeIndicatorFromPersistenceLayer(String indicatorID) throws BusinessException {
		this.configPersistence.removeIndicatorConfiguration(indicatorID);
	}
	
	public void saveIndicatorConfigurationToPersistenceLayer(IIndicator indicator) throws BusinessException {
		this.configPersistence.saveIndicatorConfiguration(indicator);		
	}
		
}
